/** Holder of the value ClientResetUtil.resetCaches was last called with. */
public class CacheResetState {
	public static int spareCounterB;
}
