/**
 * Starts and stops the music. A change fades the playing track out first (HitbarConfig.musicState
 * 1, stepped by FadeSettings.fadeStep per cycle); then the track asked for here
 * (ClanChatStrings.pendingArchive and the pending group, file, volume and loop flag) is loaded
 * (musicState 2), or the music stays off when there is none. step runs it once a tick.
 */
public class MusicPlayer {
	public static int pendingGroup = -1;
	public static int pendingFile = -1;
	public static int pendingVolume;
	public static boolean pendingLoop;

	/** Plays group/file of archive at volume, cutting the current track off at once. */
	public static void playTrack(int guard, int volume, boolean loop, int file, int group, Archive archive) {
		queueTrack(archive, group, file, volume, loop, 10000);
	}

	/** Fades the current track out over a few cycles and plays nothing after it. */
	public static void stop(byte guard) {
		queueTrack(null, -1, -1, 0, false, 2);
	}

	public static void queueTrack(Archive archive, int group, int file, int volume, boolean loop, int fadeStep) {
		HitbarConfig.musicState = 1;
		ClanChatStrings.pendingArchive = archive;
		pendingGroup = group;
		pendingFile = file;
		pendingVolume = volume;
		pendingLoop = loop;
		FadeSettings.fadeStep = fadeStep;
	}

	/**
	 * The music's step each tick (client.tick): while a change fades the playing track out, the
	 * fade (MandelbrotTextureOperation.resetConnection, which moves on to state 2 or 0 once it is
	 * silent); in state 2 the track asked for, once its file and the samples of its programs are in
	 * (MidiTrack.load, MidiSynth.loadSamples), is played at its volume (Tooltip.pendingTrack holds
	 * it) and the music is settled again (state 0).
	 */
	public static void step() {
		if (HitbarConfig.musicState == 1) {
			MandelbrotTextureOperation.resetConnection((byte) -28);
		}
		if (HitbarConfig.musicState == 2) {
			Tooltip.pendingTrack = MidiTrack.load(ClanChatStrings.pendingArchive, pendingGroup, pendingFile);
			if (Tooltip.pendingTrack == null || !MusicSystem.midiPlayer.loadSamples(Tooltip.pendingTrack)) {
				return;
			}
			MusicSystem.midiPlayer.setMasterVolume(pendingVolume, -38);
			MusicSystem.midiPlayer.play(Tooltip.pendingTrack, pendingLoop);
			ClanChatStrings.pendingArchive = null;
			HitbarConfig.musicState = 0;
		}
	}
}
