/**
 * The per-tile colour table of the loaded map area: each entry keeps an RGB colour in its low 24
 * bits and a byte in its top 8 bits (read as colour >>> 21 & 2040). hasTargets is set once the world
 * map has drawn its elements and queued their boxes (MapLabels.draw) for the hover pass.
 */
public class ColourTable {
	public static int[][] entries;
	public static boolean hasTargets;
	/** The feature flags last handed over (MemoryResourceRequest.refreshFlags). */
	public static int flags;

	public static void setFlags(int value, int guard) {
		flags = value;
	}
}
