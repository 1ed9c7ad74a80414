/**
 * A floor decoration: the loc lying flat on a tile. dual is set when its model is drawn in two
 * parts, active when it is drawn in the pass before the tile's entities. The static sprites are
 * the hint-arrow markers drawn over the scene.
 */
public abstract class ClipGridSub1 extends ClipGrid {

	public static Rasterizer2[] markerSprites;

	public int worldX;
	public int worldY;
	public int worldZ;
	public boolean active;
	public boolean dual;

	public ClipGridSub1(int worldX, int worldY, int worldZ, boolean active, boolean dual) {
		this.worldX = worldX;
		this.worldY = worldY;
		this.worldZ = worldZ;
		this.active = active;
		this.dual = dual;
	}
}
