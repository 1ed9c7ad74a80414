/**
 * The frame set of each animation slot of the model being animated, staged beside its other
 * per-slot arrays.
 */
public class FrameBuffers {
	public static FlagEntryGroup[] primaryFrames = new FlagEntryGroup[14];
}
