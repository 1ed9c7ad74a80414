/**
 * A connection that the cache reset closes (ParticleEmitter.clearCaches, through
 * HardReferenceNode.closeConnection), not the game server's (ConnectionHolder.connection, which a
 * map-region load, clearing its caches, keeps). No code opens it.
 */
public class ConnectionManager {
	public static SocketStream connection;
}
