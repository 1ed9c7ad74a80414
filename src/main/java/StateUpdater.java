/**
 * The "autoworld" debug command (DebugCommands): switches the automatic world choice on or off.
 * Inferred from the command name.
 */
public class StateUpdater {
	public static boolean autoWorld;

	public static void updateState(int guard) {
		autoWorld = !autoWorld;
	}
}
