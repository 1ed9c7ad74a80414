/**
 * Selects an interface component as the pending target action (a spell or "use" option picked
 * from the menu); SceneState.clearPendingLoad undoes it.
 */
public class TargetInfo {
	/** The component's own cursor or target value, kept while the selection lasts. */
	public static int targetValue;

	public static void setTargetInfo(int targetMask, int slot, int guard, int targetValue, int param, int componentId, int spellId) {
		Settings.loadPending = true;
		SelectionState.selectionFlags = targetMask;
		SelectionState.selectedIndex = slot;
		Config2.value = componentId;
		Config2.cacheGroup = componentId;
		TextureLoader.pendingState = spellId;
		SceneNode.selectedIndex = param;
		TargetInfo.targetValue = targetValue;
		WidgetRedraw.markDirty(CacheLookup.find(componentId, (byte) 21, slot), (byte) 102);
	}
}
