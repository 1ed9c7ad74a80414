/**
 * The right-click menu in game (client.tick, after the tick's logic). While it is closed its
 * entries are built again each tick for what is under the mouse: Cancel (ReferenceNode.flushQueue,
 * at the end of this step) and the options the tick's interface pass (CollisionMap.updateMinimap,
 * client.drawComponentGroup) adds for the root interface's components there. A left
 * press (MouseHandler record type 0) runs the top entry, the one added last
 * (ImageProducerBuffer.handleAction); a right press (type 2) opens the menu at the mouse, laid out
 * by ShadowState.updateScene, when it has more than Cancel. While it is open a press on a row
 * runs that row's entry and any press closes it; SequenceLoader.drawOverlay draws it each frame
 * (client.drawFrame).
 */
public class GameMenu {
	public static boolean open;

	public static void tick() {
		press(MouseState.primaryInput);
		// a closed menu starts again from Cancel for the next tick's interface pass
		if (!open) {
			ReferenceNode.flushQueue(115);
		}
	}

	/** The tick's press: runs the top entry, opens the menu, or runs the open menu's row. */
	public static void press(MovementState click) {
		if (click == null || click.getButton(0) != 0 && click.getButton(0) != 2) {
			return;
		}
		if (open) {
			open = false;
			ActionEntry entry = rowAt(click.getX(0), click.getY((byte) 0));
			if (entry != null) {
				ImageProducerBuffer.handleAction(5, entry);
			}
		} else if (click.getButton(0) == 2) {
			// Cancel alone is no menu (ShadowState.updateScene lays out none)
			if (ChannelState.stateFlag <= 1) {
				return;
			}
			MenuXStore.menuX = click.getX(0);
			MenuYStore.menuY = click.getY((byte) 0);
			ShadowState.updateScene((byte) -121);
			open = true;
		} else {
			ActionEntry top = null;
			for (ActionEntry entry = (ActionEntry) MenuEntries.list.first((byte) -128); entry != null; entry = (ActionEntry) MenuEntries.list.next(true)) {
				top = entry;
			}
			ImageProducerBuffer.handleAction(5, top);
		}
	}

	/** The entry of the row at x, y of the open menu, as SequenceLoader.drawOverlay places the rows. */
	public static ActionEntry rowAt(int x, int y) {
		int row = 0;
		for (ActionEntry entry = (ActionEntry) MenuEntries.list.first((byte) -128); entry != null; entry = (ActionEntry) MenuEntries.list.next(true)) {
			int rowY = MenuYStore.menuY + 31 + 16 * (ChannelState.stateFlag - 1 - row);
			if (x > MenuXStore.menuX && x < MenuXStore.menuX + MenuWidthStore.menuWidth && y > rowY - 13 && y < rowY + 3) {
				return entry;
			}
			row++;
		}
		return null;
	}
}
