/**
 * keyCount: how many component bounds slots the interface draw has given out (EntryPool.drawComponents;
 * BoundsCounter.count is the same count under the name that file used); the frame step sets it
 * back to 0 before the root interface is drawn again. bufIndex: the write index of the key ring.
 */
public class KeyBuffer {
	public static int keyCount;
	public static int bufIndex;
}
