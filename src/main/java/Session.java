/**
 * An interface opened inside a component, kept in GlobalState.nodeCache under the component's
 * id: the opened interface (tileIndex) and how it was opened (flagsValue).
 */
public class Session extends Node {
	public int tileIndex;
	public int flagsValue;
}
