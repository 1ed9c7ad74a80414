/**
 * How many map files the current region load has decoded.
 */
public class LoadCounter {
	public static int loadedCount;
}
