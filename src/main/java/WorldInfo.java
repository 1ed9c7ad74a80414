/**
 * Whether the current world is a members world.
 */
public class WorldInfo {
	public static boolean membersWorld;
}
