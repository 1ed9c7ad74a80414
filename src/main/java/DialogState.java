/**
 * Whether a dialog blocks the world map loading.
 */
public class DialogState {
	public static boolean active;
}
