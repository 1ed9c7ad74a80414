/** Number of active occluders, whether the orbit camera is held still, and whether ClipRegion.tickFrame takes its fast progress step. */
public class ProgressState {
	public static int entryCount;
	public static boolean paused;
	public static boolean active;
}
