/**
 * Whether shift-click menu shortcuts are on ("shiftclick" debug command).
 */
public class ShiftClickState {
	public static boolean shiftClick;
}
