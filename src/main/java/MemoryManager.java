/**
 * Frees what the client can rebuild before and after a map build: the sprite and model caches
 * drop their idle entries to soft references (the tile data is kept).
 */
public class MemoryManager {
	public static int releaseCount;

	public static void releaseMemory(boolean keepRecent) {
		releaseCount++;
		KaleidoscopeOperation.clearTileCaches(512, keepRecent ? 5 : 0);
	}
}
