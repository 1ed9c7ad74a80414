/** Per-level ground blend masks of the map being built, [level][x][y]: bit 0..3 set where the overlay of the west, south, east or north neighbour runs into the tile; dropped after the build. */
public class LayerOperation {
	public static byte[][][] layers;
}
