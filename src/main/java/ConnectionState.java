/** The login connection's state (-1 while no login is in progress), and the bottom margin of the game view inside the frame. */
public class ConnectionState {
	public static int state = -1;
	public static int offset;
	public static int scrollY;
	public static int viewHeight;
	public static int stateId;
	public static int screenHeight;
}
