/**
 * Set by the "clientdrop" debug command while loading, to drop the connection as a test.
 */
public class DropState {
	public static boolean clientDropRequested;
}
