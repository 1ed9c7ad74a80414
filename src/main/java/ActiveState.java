/** An environment state of the graphics toolkit (made by createRasterTarget, blended, bound), and the active and pending interface handles. */
public abstract class ActiveState {
	public static int activeId = -1;
	public static int pendingClears;
	public static CacheHandle activeHandle;
	public static CacheHandle pendingHandle;
}
