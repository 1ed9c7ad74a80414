/**
 * State of an interface drag: the last x offset drawn and whether the 3-D viewport must be
 * redrawn once the drag ends.
 */
public class DragRender {
	public static int lastSetting;
	public static boolean viewportDirty;
}
