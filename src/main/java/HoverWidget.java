/**
 * The component whose hover state is waiting to be redrawn.
 */
public class HoverWidget {
	public static CacheHandle pendingWidget;
}
