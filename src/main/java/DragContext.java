/**
 * The component array of the component being dragged.
 */
public class DragContext {
	public static CacheHandle[] siblings;
}
