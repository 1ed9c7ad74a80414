/** Holder of the value stored by AnimationData.resetCaches for the next refresh. */
public class PendingValue {
	public static int value;
}
