/**
 * The feature flags handed to each definition subsystem when they change
 * (MemoryResourceRequest.refreshFlags, beside SceneTileFlags.resetTileState): setFlags records them
 * for the scene's graphics, applyFlags for the toolkit side. Inferred from that call only.
 */
public class GraphicsState {
	public static int flags;
	public static int appliedFlags;

	public static void setFlags(int value, int guard) {
		flags = value;
	}

	public static void applyFlags(byte guard, int value) {
		appliedFlags = value;
	}
}
