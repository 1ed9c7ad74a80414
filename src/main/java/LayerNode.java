/**
 * A camera value the camera-reset packet (ActionEntry.resetState) sets back to 0.
 */
public class LayerNode {
	public static int pendingCode;
}
