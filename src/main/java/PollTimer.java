/** Time of the last slot event reported to the server. */
public class PollTimer {
	public static long lastPollTime;
}
