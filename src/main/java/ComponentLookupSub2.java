/**
 * The left border width used when BitReverser.drawBorders draws the frame.
 */
public class ComponentLookupSub2 {
	public static int pendingCount;
}
