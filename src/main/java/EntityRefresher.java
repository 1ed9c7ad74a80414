/**
 * Applies a window mode (EntityRenderer.refreshEntityState: 1 fixed, 2 resizable, 3 full screen
 * at width by height): the mode is recorded (ThresholdHolder.sessionState), the canvas is
 * resizable from mode 2 on, and the interface layout is rebuilt for the new size.
 */
public class EntityRefresher {
	public static int refreshCount;
	public static int requestedWidth = -1;
	public static int requestedHeight = -1;

	public static void refreshEntities(int guard, int width, int mode, int height, boolean force, int status) {
		refreshCount++;
		if (!force && mode == ThresholdHolder.sessionState)
			return;
		ThresholdHolder.sessionState = mode;
		Config.resizable = mode >= 2;
		requestedWidth = width;
		requestedHeight = height;
		WidgetState.dirty = true;
	}
}
