/**
 * The tile y of the server-set camera target.
 */
public class FocusHolder {
	public static int spareCounterB;
}
