/**
 * Holds a rasterizer with an active flag, plus static helpers that unlink a scene location from
 * the object lists of the tiles it spans and drop shared statics.
 */
public class RasterizerEntry extends Node {
	public boolean active;
	public static ClanChatStrings discardText = new ClanChatStrings(
			"Discard", "Ablegen", "Jeter", "Descartar");
	public Rasterizer2 rasterizer;
	public static int[] values;
	public static Buffer buffer;

	// Unlinks the location from every tile it covers and recomputes each tile's flags.
	public static void removeLocationFromTiles(Renderable location) {
		for (int i = location.minTileX; i <= location.maxTileX; i++) {
			for (int z = location.minTileY; z <= location.maxTileY; z++) {
				TileEntry tile = DefaultServer.tiles[location.plane][i][z];
				if (tile != null) {
					DefaultServer node = tile.objectList;
					DefaultServer prev = null;
					while (node != null) {
						// Only the first node pointing at the location is unlinked, then handed to
						// pushNode.
						if (node.sceneObject != location) {
							prev = node;
							node = node.next;
							continue;
						}
						if (prev != null) {
							prev.next = node.next;
						} else {
							tile.objectList = node.next;
						}
						node.pushNode(9);
						break;
					}
					// Flags are rebuilt as the OR of each remaining node's stackDepth, so the
					// removed object's bits disappear.
					tile.wallFlags = 0;
					for (DefaultServer next = tile.objectList; next != null; next = next.next) {
						tile.wallFlags |= next.stackDepth;
					}
				}
			}
		}
	}

	public static void releaseStatics(int check) {
		try {
			buffer = null;
			// buffer is always cleared; values and discardText only for 498.
			if (check == 498) {
				values = null;
				discardText = null;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					("bn.B(" + check + ')'));
		}
	}
}
