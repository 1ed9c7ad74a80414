/**
 * Messages of type 99 and queued per-component value changes; selectedWorld is the world the
 * player is on.
 */
public class ChatCounter {
	public static int selectedWorld;

	public static void showMessage(int guard, String message) {
		SpriteTextureOperation.pushLogEntry(-1, "", "", 0, 79, message, 99, null);
	}

	/**
	 * Queues a change of the given type for the component uid, carrying one int value.
	 */
	public static void setTargetState(int value, int type, int uid) {
		AbstractCacheEntry.sendPacket(value, uid, type);
	}
}
