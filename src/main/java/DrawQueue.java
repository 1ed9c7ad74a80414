/**
 * The y offset saved with a dragged component that is drawn in a later pass.
 */
public class DrawQueue {
	public static int pendingStateB;
}
