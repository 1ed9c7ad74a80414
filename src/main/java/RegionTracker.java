/** Marks screen areas that must be redrawn. */
public class RegionTracker {

	/**
	 * Marks every interface draw slot of the last frame whose bounds meet the rectangle at x, y of
	 * the given size, so those slots are drawn again on the next frame.
	 */
	public static void markDirty(int width, int height, int x, int check, int y) {
		for (int slot = 0; slot < KeyBuffer.keyCount; slot++) {
			java.awt.Rectangle bounds = DrawEntry.componentBounds[slot];
			if (bounds.x < x + width && x < bounds.x + bounds.width && bounds.y < y + height
					&& y < bounds.y + bounds.height) {
				RedrawState.dirtySlots[slot] = true;
			}
		}
	}
}
