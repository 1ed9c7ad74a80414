/**
 * A request for the scene object at a position: kind picks the object layer, keyA..keyC are the
 * level and tile, and the lookup fills count (id), height (shape) and width (rotation).
 */
public class InterfaceValue {
	public int kind;
	public int keyA;
	public int keyB;
	public int keyC;
	public int count;
	public int height;
	public int width;
}
