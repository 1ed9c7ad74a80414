/** The frame set of the next frame of each animation slot, when that slot tweens. */
public class NextFrameSlots {
	public static FlagEntryGroup[] frames = new FlagEntryGroup[14];
}
