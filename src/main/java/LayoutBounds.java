/**
 * Top edge (y) of the area a dragged component is kept inside.
 */
public class LayoutBounds {
	public static int unusedIndex;
}
