/** The frame set of the next frame of each animation slot, when that slot tweens. */
public class NextFrameSlots {
	public static InterfaceGroup[] frames = new InterfaceGroup[14];
}
