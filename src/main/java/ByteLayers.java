/** Per-level underlay (floor) ids of the map being built, [level][x][y], id + 1 with 0 for none; filled by the terrain decoder, read by the scene builder, dropped after the build (EffectFilter.clearCaches4). */
public class ByteLayers {
	public static byte[][][] layers;
}
