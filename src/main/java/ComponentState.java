/**
 * Interface redraw state: the component layer picked up while the root interface is drawn
 * (SourceHolder.resetPending draws it again on top), and the per-slot redraw flags.
 */
public class ComponentState {
	public static CacheHandle[] components;
	public static boolean[] dirty = new boolean[100];
}
