public class ArchiveHolder2 {
	/**
	 * Whether the debug overlay (component 1406) is drawn even with the FPS display off.
	 */
	public static boolean showDebugInfo;
	/**
	 * The "renderprofile" debug toggle; it switches the toolkit's depth test.
	 */
	public static boolean renderProfile;
	/**
	 * While set, the world map centres on the requested position (PositionRequest) rather than
	 * on the player; cleared once it has.
	 */
	public static boolean positionRequested;
}
