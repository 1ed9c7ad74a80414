/**
 * Marks a component for redraw: the slot it was drawn into this cycle is redrawn next frame.
 */
public class WidgetRedraw {
	public static void markDirty(CacheHandle handle, byte guard) {
		if (handle != null && handle.drawSlot >= 0 && handle.lastDrawCycle == AnimationCache.currentCycle) {
			RedrawState.dirtySlots[handle.drawSlot] = true;
		}
	}
}
