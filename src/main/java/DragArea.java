/**
 * The component a dragged component is kept inside.
 */
public class DragArea {
	public static CacheHandle container;
}
