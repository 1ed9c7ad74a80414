/** Unused count of the pool. */
public class PoolStats {
	public static int unusedCount;
}
