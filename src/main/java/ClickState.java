/**
 * The mouse record of the click that chose the current menu action; the click cross is placed
 * at it (MenuEntries.defaultX/defaultY are used while it is null).
 */
public class ClickState {
	public static MovementState lastClick;
}
