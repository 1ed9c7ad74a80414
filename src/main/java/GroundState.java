/**
 * The "gb" debug toggle of ground blending (DebugCommands).
 */
public class GroundState {
	public static boolean groundToggle;
}
