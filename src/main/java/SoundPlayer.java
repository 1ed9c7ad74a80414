/** Queues a sound effect to play now. */
public class SoundPlayer {
	/**
	 * Adds the effect to the sound queue (at most 50 entries) unless sound effects are muted; the
	 * volume is 0 to 255 and the delay is in ticks.
	 */
	public static void queueEntry(int soundId, byte guard, int volume, int repeats, int delay) {
		if (EntryPool.maxAlpha == 0 || volume == 0 || AudioState.initCount >= 50) {
			return;
		}
		SoundTables.soundIds[AudioState.initCount] = soundId;
		AudioState.soundRepeats[AudioState.initCount] = repeats;
		GameState.soundDelays[AudioState.initCount] = delay;
		SceneLoader.textureDecoders[AudioState.initCount] = null;
		VolumeTables.soundVolumes[AudioState.initCount] = volume;
		SequenceLoader.scratchIndices[AudioState.initCount] = 0;
		AudioState.initCount++;
	}
}
