/**
 * The 1024-slot object pool ImageCache allocates afresh on a full reload, and the cursor of a
 * component's right-click options (GlobalState.addWidgetMenuEntries).
 */
public class ObjectPool {
	public static PooledObject[] objects;

	/**
	 * The cursor shown with option index of the component, -1 for the default one. No component
	 * decoder or script in the first commit gives options their own cursors, so every option
	 * shows the default.
	 */
	public static int getIntParam(CacheHandle widget, int guard, int index) {
		return -1;
	}
}
