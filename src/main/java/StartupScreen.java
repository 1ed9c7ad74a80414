/**
 * The first stage of the client (client state 0): open until the client first moves to another
 * state (Projectile.setState closes it then). Inferred from the one call site.
 */
public class StartupScreen {
	public static boolean open = true;
	public static int closeCount;

	public static void close(int guard) {
		if (!open)
			return;
		open = false;
		closeCount++;
	}
}
