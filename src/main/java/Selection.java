/**
 * The world-list entry under the mouse; cleared when the list is re-sorted (EntryPool.resetDrawState).
 */
public class Selection {
	public static DrawEntry selected;
}
