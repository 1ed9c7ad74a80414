/**
 * The tick of the last clan-channel update, and the queueing of a two-value interface component
 * change (change type, component uid, two values).
 */
public class ActiveSoundHolder {
	public static int stateFlag;

	public static void queueSound(int uid, int type, int valueA, int valueB) {
		CachedLocation change = ColorSpriteTextureOp.getCachedLocation((byte) 111, type, uid);
		change.refresh(115);
		change.argA = valueA;
		change.argB = valueB;
	}
}
