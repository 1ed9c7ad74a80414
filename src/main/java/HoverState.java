/**
 * Counts ticks since the hovered component changed; after 15 it is redrawn. clear drops the
 * interface model cache, whose models belong to the toolkit being released.
 */
public class HoverState {
	public static int hoverCount;
	public static int hoveredIndex = -1;

	public static void clear(int guard) {
		CacheHandle.modelCache.removeAll(0);
	}
}
