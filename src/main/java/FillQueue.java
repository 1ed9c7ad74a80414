/**
 * The y half of the flood-fill ring queue (4096 entries); CacheRegistry.fillQueueX holds the x
 * half.
 */
public class FillQueue {
	public static int[] fillQueueY = new int[4096];
}
