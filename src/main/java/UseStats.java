/**
 * Counts "use on" menu entries.
 */
public class UseStats {
	public static int useCount;
}
