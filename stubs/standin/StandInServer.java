/*
 * STAND-IN: not the game's servers. One plain program that stands in for the update server
 * (UpdateServer, serving the blank PlaceholderCache) and the game server (GameServer) on this
 * machine, so the client can load and log in here.
 */
package standin;

/**
 * Starts the stand-in servers and keeps running until killed.
 *
 * <pre>
 * java -cp &lt;classes&gt; standin.StandInServer [updatePort [gamePort [password]]]
 * </pre>
 * or with the system properties standin.host (default 127.0.0.1), standin.updatePort,
 * standin.gamePort, standin.password (the password the game server accepts) and
 * standin.verbose=true (print every update request). Arguments win over properties.
 */
public class StandInServer {
	/**
	 * The update server's port when none is given: the one the client's loading stage connects to
	 * by default (client.updatePort, LoadingSteps.port(); the host is client.host).
	 */
	public static final int DEFAULT_UPDATE_PORT = 43600;
	/**
	 * The game server's port when none is given: the first game port of world 1 (50000 plus its
	 * offset 1, PacketHandler.openUrl), the world the stand-in's world list names.
	 */
	public static final int DEFAULT_GAME_PORT = 50001;
	/** The password the game server accepts when none is given. */
	public static final String DEFAULT_PASSWORD = "standin";
	/** The host listened on when none is given: this machine only. */
	public static final String DEFAULT_HOST = "127.0.0.1";

	public static void main(String[] args) throws Exception {
		String host = System.getProperty("standin.host", DEFAULT_HOST);
		int updatePort = Integer.getInteger("standin.updatePort", DEFAULT_UPDATE_PORT);
		if (args.length > 0) {
			updatePort = Integer.parseInt(args[0]);
		}

		int gamePort = Integer.getInteger("standin.gamePort", DEFAULT_GAME_PORT);
		if (args.length > 1) {
			gamePort = Integer.parseInt(args[1]);
		}
		UpdateServer update = new UpdateServer(StandardCache.create(host, gamePort));
		update.verbose = Boolean.getBoolean("standin.verbose");
		int port = update.start(host, updatePort);
		System.out.println("stand-in update server on " + host + ":" + port + " ("
				+ update.cache.getArchiveCount() + " placeholder archives)");

		String password = args.length > 2 ? args[2] : System.getProperty("standin.password", DEFAULT_PASSWORD);
		GameServer game = new GameServer(host, gamePort, password).start();
		System.out.println("stand-in game server on " + host + ":" + game.getPort() + " (accepts any name with the password \"" + password + "\")");

		Object forever = new Object();
		synchronized (forever) {
			forever.wait();
		}
	}
}
