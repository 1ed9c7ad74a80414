/**
 * How many times the end of a music track has been reported to the server (packet 49).
 */
public class MusicState {
	public static int finishedCount;
}
