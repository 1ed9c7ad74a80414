/**
 * Packet 42 (PacketDispatcher): a change of kind kind with value for key id, queued like the other
 * interface changes (SpawnState.spawnObjectEffect) for ColorTween.processFrame to apply.
 */
public class SpawnRegion {
	public static void applyUpdate(int kind, int value, int guard, int id) {
		AbstractCacheEntry.sendPacket(value, id, kind);
	}
}
