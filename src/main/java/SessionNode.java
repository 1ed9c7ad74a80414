/** The connection of a reconnect attempt (client state 40); closed when the state is left. */
public class SessionNode {
	public static SocketStream session;
}
