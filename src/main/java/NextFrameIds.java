/** The frame index of the next frame of each animation slot, or -1 when the slot does not tween. */
public class NextFrameIds {
	public static int[] ids = new int[14];
}
