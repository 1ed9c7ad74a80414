/** When set, the per-tick input reset is skipped. */
public class ResetControl {
	public static boolean skipReset;
}
