/**
 * The component under drag and the component being dragged.
 */
public class DragState {
	public static CacheHandle dragWidget;
	public static CacheHandle draggedComponent;
}
