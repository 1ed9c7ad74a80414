/**
 * The 1024-slot object pool ImageCache allocates afresh on a full reload, and the cursor of a
 * component's right-click options (GlobalState.addWidgetMenuEntries).
 */
public class ObjectPool {
	public static PooledObject[] objects;

	/**
	 * The cursor shown with option index of the component, -1 for the default one. Nothing in the
	 * files shows where an option's own cursor would come from (no component decoder or script
	 * gives options cursors, and no code reads the menu entry's cursor back), so every option
	 * shows the default. Left so.
	 */
	public static int getIntParam(CacheHandle widget, int guard, int index) {
		return -1;
	}
}
