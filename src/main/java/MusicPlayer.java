/**
 * Starts and stops the music. A change fades the playing track out first (HitbarConfig.musicState
 * 1, stepped by FadeSettings.fadeStep per cycle); then the track asked for here
 * (ClanChatStrings.pendingArchive and the pending group, file, volume and loop flag) is loaded
 * (musicState 2), or the music stays off when there is none.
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
}
