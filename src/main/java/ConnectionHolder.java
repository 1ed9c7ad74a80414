/**
 * The game server connection, the short-lived lookup connection, the game tick counter and the
 * ring of the interface ids the last packets changed.
 */
public class ConnectionHolder {
	public static SocketStream connection;
	public static SocketStream socket;
	/** The short-lived connection of MapArea.processConnection's world request. */
	public static SocketStream socketStream;
	public static int currentTick;
	public static int[] recentIds = new int[32];
	public static int requiredLevel;

	/** Forgets the recently changed interface ids. */
	public static void reset(boolean guard) {
		for (int i = 0; i < recentIds.length; i++) {
			recentIds[i] = 0;
		}
	}

	/** Replaces the ring of recently changed interface ids with a fresh one. */
	public static void resetBuffers(boolean guard) {
		recentIds = new int[32];
	}

	/** Ends the game session when the connection is stopped or lost: closes it and clears the game state. */
	public static void shutdown(int guard) {
		SceneRenderer2.resetState(0);
	}
}
