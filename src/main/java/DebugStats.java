/** Clears the per-frame counters shown by the debug overlay. */
public class DebugStats {
	public static void reset(int guard) {
		LightStats.lightCount = 0;
		LightAreaStats.resetValue = 0;
		ComponentTables.menuIndex = 0;
		PlayerStats.hitCount = 0;
	}
}
