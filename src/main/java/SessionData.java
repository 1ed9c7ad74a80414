/** The time of the last mouse event that was reported to the server. */
public class SessionData {
	public static long lastInputTime;
}
