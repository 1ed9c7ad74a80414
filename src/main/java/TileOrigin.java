/** Tile y the visibility map is centred on. */
public class TileOrigin {

	public static int originZ;
}
