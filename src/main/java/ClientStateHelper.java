/** Index of the local player in the player table, and whether the scene is drawn in full. */
public class ClientStateHelper {
	public static int localPlayerIndex = -1;
	public static boolean fullRender;
}
