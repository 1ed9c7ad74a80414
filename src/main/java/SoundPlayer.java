/** Queues a sound effect to play now. */
public class SoundPlayer {
	/** AbstractNode.queueEntry under the name ScrollState calls it by. */
	public static void queueEntry(int soundId, byte guard, int volume, int repeats, int delay) {
		AbstractNode.queueEntry(soundId, guard, volume, repeats, delay);
	}
}
