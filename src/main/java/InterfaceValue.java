/**
 * A request for the scene object at a position: kind picks the object layer, keyA..keyC are the
 * level and tile, and the lookup fills count (id), height (shape) and width (rotation). Queued on
 * SceneEntryList.entryQueue as a pending loc change: the new loc id, shape (group) and rotation
 * (data), with flags and state as the zone packet gave them.
 */
public class InterfaceValue extends Node {
	public int kind;
	public int keyA;
	public int keyB;
	public int keyC;
	public int count;
	public int height;
	public int width;
	public int id;
	public int group;
	public int data;
	public int flags;
	public int state;
}
