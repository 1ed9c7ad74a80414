/** The host the one-shot server request connects to. */
public class HostConfig {
	public static String host;
}
