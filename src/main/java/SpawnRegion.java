/**
 * Packet 42 (PacketDispatcher): a change of kind kind with value for key id, queued like the other
 * interface changes (SpawnState.spawnObjectEffect) for ColorTween.processFrame to apply.
 */
public class SpawnRegion {
	public static void applyUpdate(int kind, int value, int guard, int id) {
		CachedLocation change = ColorSpriteTextureOp.getCachedLocation((byte) 111, kind, id);
		change.refresh(115);
		change.argA = value;
	}
}
