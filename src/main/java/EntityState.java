/**
 * One element placed on the world map: its position in world units, where it was last projected
 * on screen, its key, and whether it shows its alternative model.
 */
public class EntityState extends Node {
	public int worldX;
	public int worldY;
	public int screenX;
	public int screenY;
	public int entityKey;
	public boolean useAltModel;
	/** The mouse is over the element's drawn boxes (the enter event was sent). */
	public boolean flagged;
}
