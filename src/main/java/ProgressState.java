/** Number of active occluders, whether the orbit camera is held still, and whether ClipRegion.tickFrame takes its fast progress step. */
public class ProgressState {
	public static int progress;
	public static boolean finished;
	public static int entryCount;
	public static boolean paused;
	public static boolean active;

	/** The scene's dynamic entries, emptied with the region (RegionResetHelper). */
	public static Renderable[] entries;
}
