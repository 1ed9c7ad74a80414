/** Number of used entries in ProgressState.entries. */
public class ProgressCount {
	public static int count;
}
