/** The chosen world's port offset. */
public class ConnectionPorts {
	public static int basePort;
}
