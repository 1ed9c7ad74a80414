/** Number of active occluders, whether the orbit camera is held still, and whether ClipRegion.tickFrame takes its fast progress step. */
public class ProgressState {
	public static int progress;
	public static boolean finished;
	public static int entryCount;
	public static boolean paused;
	public static boolean active;

	/** The scene's dynamic entries, emptied with the region (RegionResetHelper). */
	public static Renderable[] entries;

	/**
	 * Starts animation animationId on the loc of the given layer (0 wall, 1 wall decoration, 2
	 * interactive, 3 ground decoration) at scene tile (plane, x, y), when that loc has the given
	 * shape type and is an animated one (its LocAnimator). From the loc animation packets
	 * (PacketDispatcher 11, SceneLoader 102) and LocAnimator.setSequence.
	 */
	public static void setObjectAnimation(int rotation, int animationId, int x, int y, int layer, int plane, int guard, int type) {
		if (DefaultServer.tiles == null || x < 0 || y < 0 || x >= MapWidth.sceneWidth || y >= MapHeight.sceneHeight) {
			return;
		}
		Object loc = null;
		if (layer == 0) {
			loc = ListRegistry.findAt(plane, x, y);
		} else if (layer == 1) {
			loc = ConfigLoader.findAt(plane, x, y);
		} else if (layer == 2) {
			loc = Loader.findEntityAt(plane, x, y, AnimatedSceneLoc.class);
		} else if (layer == 3) {
			loc = PaletteTable.findAt(plane, x, y);
		}
		LocAnimator animator = null;
		if (loc instanceof AnimatedSceneLoc) {
			animator = ((AnimatedSceneLoc) loc).animator;
		} else if (loc instanceof SceneryObject) {
			animator = ((SceneryObject) loc).animator;
		}
		if (animator != null && animator.shapeType == type) {
			animator.stopped = true;
			animator.setSequence(1896462951, animationId);
		}
	}
}
