/**
 * A keyboard event as the keyboard (ConfigIndex) hands it out: key code, character, time and
 * whether it is a press. Also holds two static values of the player-update and cache code.
 */
public abstract class ClipboardHolder {
	public static int stateC;
	public static int lastIndex = -1;
	/** Values that AmbientSound resets. */
	public static int stateA;
	public static int anInt827;
	public static int anInt830;
	/** Released with the other shared state at shutdown (AreaBounds.clearCaches6). */
	public static Object clipboard;

	public abstract int getIndex(int guard);

	public abstract char getCharAt(int guard);

	public abstract long getTimestamp(byte guard);

	public abstract boolean isVisible(int guard);

	/** The event type: 0 press, 1 release, 2 typed character. */
	public abstract int getStyle(byte guard);

	/** isVisible under the name ColorTween calls it by: whether the event is a key press. */
	public boolean isActive(int guard) {
		return isVisible(guard);
	}

	/** getTimestamp under the name ColorTween calls it by. */
	public long getTime(byte guard) {
		return getTimestamp(guard);
	}

	/** getIndex under the name ColorTween calls it by: the key code. */
	public int getSlot(int guard) {
		return getIndex(guard);
	}
}
