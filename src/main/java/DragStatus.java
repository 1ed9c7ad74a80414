/**
 * Whether the drag has moved past its start threshold.
 */
public class DragStatus {
	public static boolean started;
}
