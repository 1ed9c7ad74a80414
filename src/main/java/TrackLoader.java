/** Starts a music track after fading the playing one out by fadeStep per cycle. */
public class TrackLoader {
	public static void load(int group, int fadeStep, Archive archive, boolean loop, int file, int volume, boolean guard) {
		MusicPlayer.queueTrack(archive, group, file, volume, loop, fadeStep);
	}
}
