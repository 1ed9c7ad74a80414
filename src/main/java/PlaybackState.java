/** Id of the track to start when a sub-interface opens; -1 when none. */
public class PlaybackState {
	public static int pendingId = -1;
}
