/** Write counter of the ring of recent interface ids. */
public class IdRingState {
	public static int recentWriteCounter;
}
