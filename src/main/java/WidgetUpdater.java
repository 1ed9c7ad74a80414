/**
 * The action text of the selected spell or item ("Use", "Cast" ...) shown in "use X -> Y" entries.
 */
public class WidgetUpdater {
	public static String useText;

	/**
	 * A type-5 component showing object contentId (Settings.tickWidget): once the object's
	 * definition is in cache, the component shows it as its item and is redrawn. Inferred from the
	 * call site.
	 */
	public static void update(ActorList cache, CacheHandle widget, int guard) {
		if (widget.itemId == widget.contentId)
			return;
		if (cache.get(widget.contentId, (byte) 123) == null)
			return;
		widget.itemId = widget.contentId;
		WidgetRedraw.markDirty(widget, (byte) 77);
	}
}
