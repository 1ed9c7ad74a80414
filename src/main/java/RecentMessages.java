/**
 * Hashes of recently shown private messages (to drop repeats), and per-player cached appearance data.
 */
public class RecentMessages {
	public static long[] recentHashes = new long[100];
	public static TileCache[] tileCaches = new TileCache[2048];
}
