/**
 * Draws the mouse-over text in the top-left corner of the game view once the scene, its icons and
 * the click cross are drawn: the text of the menu entry a left click would run (the last one
 * added) and, when the menu holds more than that entry and Cancel, how many more options there are.
 */
public class OverlayTextureOperation {
	public static int drawCount;

	public static void drawOverlay(int guard) {
		drawCount++;
		if (ChannelState.stateFlag <= 0 || FontHolder.font == null)
			return;
		Node last = MenuEntries.list.head.prev;
		if (last == MenuEntries.list.head)
			return;
		String text = MenuText.describe(0, (ActionEntry) last);
		if (ChannelState.stateFlag > 2 && Entity.moreOptionsStrings != null) {
			text = new StringBuilder(String.valueOf(text)).append("<col=ffffff> / ").append(ChannelState.stateFlag - 2)
					.append(Entity.moreOptionsStrings.getString(25, FlagStore.language)).toString();
		}
		FontHolder.font.drawTaggedString(TextPalette.colors, 0, 15, 4, text, -1, PoolIndex.rasterizers, 0);
	}
}
