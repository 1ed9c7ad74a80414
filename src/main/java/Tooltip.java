/** The song being loaded to play next (music state 2); dropped when the music stops or fails. */
public class Tooltip {
	public static MidiTrack pendingTrack;
}
