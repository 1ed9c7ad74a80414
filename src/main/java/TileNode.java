/** Number of tiles counted visible in the last frame. */
public class TileNode {

	public static int lastTileCount;
}
