/** The login connection's state (-1 while no login is in progress), and the bottom margin of the game view inside the frame. */
public class ConnectionState {
	public static int state = -1;
	public static int offset;
	public static int scrollY;
	public static int viewHeight;
	public static int stateId;
	public static int screenHeight;

	/** Puts msg in the chat box as a game message (type 0). */
	public static void logMessage(String msg, byte guard) {
		SpriteTextureOperation.pushLogEntry(-1, "", "", 0, 79, msg, 0, null);
	}
}
