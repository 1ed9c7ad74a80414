/**
 * A camera value the camera-reset packet (ActionEntry.resetState) sets back to -1.
 */
public class SelectableNode {
	public static int noneIndex = -1;
}
