/**
 * Builds the menu entries for one widget through MenuBuilder.addEntry and keeps static menu state
 * that clearMenuCaches releases. When Settings.showingTweening is off, it adds the widget's own
 * options, its name entry and a default action. When it is on, at most one use-target entry is
 * added. Every call increments menuBuildCount.
 */
public class GlobalState {

	public static int menuEntryCount;
    public static int menuIndex = 0;
	public static int menuBuildCount;
	public static int menuTargetId;
	public static HashTable nodeCache = new HashTable(8);
	public static SharedResource menuResource;
	public static String[] menuStrings;
	/** The spot-animation archive (ReferenceNode.initBuffers; DefinitionCache.getDefinition reads it). */
	public static Archive extraArchive;

	public static void addWidgetMenuEntries(int interfaceId, byte dummy, CacheHandle widget, int itemId) {
		if (!Settings.showingTweening) {
			// Option slots run from 9 down to 5 here and from 4 down to 0 below, with the name
			// entry between them; slot i is passed as identifier i + 1, so slot 0 becomes 1 and
			// slot 9 becomes 10.
			for (int i = 9; i >= 5; i--) {
				String opText = WidgetOptions.getOption(widget, dummy ^ 0xffffbbd6, i);
				if (opText != null) {
					MenuBuilder.addEntry(widget.uid, widget.name, ObjectPool.getIntParam(widget, dummy ^ 0xffffff9f, i), opText, i + 1, widget.index, 1006, (byte) 29);
					MenuStats.optionCount++;
				}
			}
	
			String name = PoolIndex.getWidgetName(dummy - 2, widget);
			if (name != null) {
				MenuBuilder.addEntry(widget.uid, widget.name, widget.targetParam, name, 0L, widget.index, 23, (byte) 108);
				SceneContext.tickCount++;
			}
			for (int i = 4; i >= 0; i--) {
				String opText = WidgetOptions.getOption(widget, -17459, i);
				if (opText != null) {
					MenuStats.optionCount++;
					MenuBuilder.addEntry(widget.uid, widget.name, ObjectPool.getIntParam(widget, dummy - 153, i), opText, i - -1, widget.index, 5, (byte) 95);
				}
			}
	
			if (client.getWidgetConfig(widget).hasDefaultAction(106)) {
				TileFlags.tileDirtyA++;
				// A widget's customText takes precedence over the language-specific default label.
				if (widget.customText != null) {
					MenuBuilder.addEntry(widget.uid, "", -1, widget.customText, 0L, widget.index, 48, (byte) 120);
				} else {
					MenuBuilder.addEntry(widget.uid, "", -1, Labels.defaultActionText.forLanguage(dummy - 2, FlagStore.language), 0L, widget.index, 48, (byte) 89);
				}
			}
		} else {
			// Both the widget's use-target flag and bit 0x20 of the selection flags are required;
			// the label joins the selected item's name and the widget name with an arrow.
			if (client.getWidgetConfig(widget).isUseTarget((byte) -80) && (SelectionState.selectionFlags & 0x20) != 0) {	
				UseStats.useCount++;			
				MenuBuilder.addEntry(widget.uid, ItemSelection.selectedName + " -> " + widget.name, menuTargetId, WidgetUpdater.useText, 0L, widget.index, 17, (byte) 45);
			}
		}
		menuBuildCount++;
		if (dummy != 27) {
			menuResource = null;
		}
	}

	public static void clearMenuCaches(int dummy) {
		menuStrings = null;
		nodeCache = null;
		menuResource = null;
		if (dummy != 0) {
			clearMenuCaches(70);
		}
	}
}
