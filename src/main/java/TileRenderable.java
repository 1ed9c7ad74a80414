/** Something drawn on a scene tile at an offset from the tile's centre, in fine units. */
public class TileRenderable {
	public int offsetX;
	public int offsetZ;
}
