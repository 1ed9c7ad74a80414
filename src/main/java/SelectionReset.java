/**
 * Selection reset counter.
 */
public class SelectionReset {
	public static int resetSelection;
}
