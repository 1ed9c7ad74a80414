/**
 * The tick of the last clan-channel update, and the queueing of a two-value interface component
 * change (change type, component uid, two values), the name a caller uses for
 * SpawnState.spawnObjectEffect.
 */
public class ActiveSoundHolder {
	public static int stateFlag;

	public static void queueSound(int uid, int type, int valueA, int valueB) {
		SpawnState.spawnObjectEffect(type, valueB, valueA, uid, 4);
	}
}
