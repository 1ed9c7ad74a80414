/**
 * Left edge (x) of the area a dragged component is kept inside.
 */
public class FrameInfo {
	public static int frameState;
}
