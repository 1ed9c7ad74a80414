/**
 * The screen x of the click cross, set where a menu action is sent; MarkerState.seed holds its y.
 */
public class PathState {
	public static int pathBaseX;
}
