/** The keyboard events of this tick, which ColorTween.processFrame reports to the server (packet 13). */
public class SlotRegistry {
	/** The same array as RangeTextureOp.clipboardHolders; SlotCount.size of them are filled. */
	public static ClipboardHolder[] slotInfos = RangeTextureOp.clipboardHolders;

	/** Ends the tick's keyboard events once ColorTween.processFrame has reported them (packet 13): the next tick starts empty. */
	public static void stepD(int guard) {
		SlotCount.size = 0;
	}
}
