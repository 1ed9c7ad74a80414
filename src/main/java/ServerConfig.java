/** The configured port of the one-shot server request; retries alternate with DefaultServer.defaultServer. */
public class ServerConfig {
	public static int serverIndex;
}
