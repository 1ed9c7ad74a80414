/**
 * The server-set state of one interface component slot, keyed in ListRegistry.tileTable by
 * interface id and slot: a primary value (the option mask) and a secondary value.
 */
public class TileState extends Node {

	public int primaryValue;
	public int secondaryValue;

	public TileState(int primaryValue, int secondaryValue) {
		this.primaryValue = primaryValue;
		this.secondaryValue = secondaryValue;
	}
}
