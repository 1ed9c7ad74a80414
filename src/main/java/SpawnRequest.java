/** A queued spawn from the server (ScriptEvent.queueSpawn): its kind, slot, tile, size and extra values. */
public class SpawnRequest extends Node {
	public int type;
	public int slot;
	public int tileX;
	public int tileY;
	public int width;
	public int height;
	public int fromX;
	public int fromY;
	public int size;
	public int extra1;
	public int extra2;
	public int extra3;
}
