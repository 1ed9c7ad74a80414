/**
 * The server-set state of one interface component slot, keyed in ListRegistry.tileTable by
 * interface id and slot: a primary value (the option mask) and a secondary value.
 * Option mask bits: 0 default action, 1-10 options 0-9, 11-17 target mask, 18-20 drag depth,
 * 22 use target.
 */
public class TileState extends Node {

	public int primaryValue;
	public int secondaryValue;

	/** Bit 0 of the option value: the component offers its default action (the "Ok"/continue entry). */
	public boolean hasDefaultAction(int guard) {
		return (primaryValue & 0x1) != 0;
	}

	/** Bit 22 of the option value: a selected spell or item can be used on the component. */
	public boolean isUseTarget(byte guard) {
		return (primaryValue >> 22 & 0x1) != 0;
	}

	/** The target mask of the component's spell/use option (bits 11-17 of the option value); 0 selects no target. */
	public int getMask(int guard) {
		return primaryValue >> 11 & 0x7f;
	}

	/** How many parent levels up a dragged component is kept inside (bits 18-20 of the option value); 0 = not draggable. */
	public int getDragDepth(int guard) {
		return primaryValue >> 18 & 0x7;
	}

	/** The level-1 tile ids and levels of the current map area (AbstractCacheEntry.hasMatchInRange). */
	public static int[][] tileLevels = new int[104][104];

	public TileState(int primaryValue, int secondaryValue) {
		this.primaryValue = primaryValue;
		this.secondaryValue = secondaryValue;
	}
}
