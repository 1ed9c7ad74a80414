/**
 * Counts the NPCs drawn this frame (shown by the debug overlay, reset by DebugStats.reset).
 */
public class ComponentTables {
	public static int menuIndex;
}
