/**
 * A text shown on a scene tile (SceneLoader, packet 83: id, style, colour, string at a tile of the
 * current region). A new text with the same id replaces the old one; ScenePostProcess draws them
 * over the game view at their tile, on the level they were added on.
 */
public class TileText extends Node {
	public static LinkedList texts = new LinkedList();

	public int id;
	public int level;
	public int x;
	public int y;
	public String text;
	public int colour;
	public int style;

	public static void addText(int guard, int id, String text, int colour, int style, int y, int x) {
		for (TileText old = (TileText) texts.first((byte) 0); old != null; old = (TileText) texts.next(false)) {
			if (old.id == id)
				old.unlink((byte) -22);
		}
		TileText entry = new TileText();
		entry.id = id;
		entry.level = CacheRegistry.plane;
		entry.x = x;
		entry.y = y;
		entry.text = text;
		entry.colour = colour;
		entry.style = style;
		texts.addLast((byte) 107, entry);
	}
}
