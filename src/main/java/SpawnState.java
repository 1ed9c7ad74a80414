/**
 * Queues interface component changes from the server (a change type for component uid with its
 * main value and a second value), and the tick of the last friends-list change.
 */
public class SpawnState {
	public static int lastFriendTick;

	public static void spawnObjectEffect(int type, int secondary, int value, int uid, int guard) {
		CachedLocation change = ColorSpriteTextureOp.getCachedLocation((byte) 111, type, uid);
		change.refresh(115);
		change.argA = value;
		change.argB = secondary;
	}
}
