/**
 * The context menu entries under the name the menu reset uses (ReferenceNode.flushQueue empties it
 * and puts Cancel back; ClientResetUtil.resetFrameState empties it): the same list as MenuEntries.list.
 */
public class ResetTargetHolder {
	public static LinkedList resetTarget = MenuEntries.list;
}
