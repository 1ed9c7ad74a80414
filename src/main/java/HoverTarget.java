/**
 * The current camera pan x that moves toward PanTargetX.
 */
public class HoverTarget {
	public static int currentX;
}
