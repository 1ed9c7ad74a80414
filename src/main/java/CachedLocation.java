/**
 * A keyed change notification (a varp, a varc string, a component's text or setting): the key
 * packs the change type in its high 32 bits and the target id in its low 32 bits. refresh queues
 * it for the per-tick loop, which reads the type, the target and the arguments.
 */
public class CachedLocation extends CacheableNode {

	public static LinkedNodeCache queue = new LinkedNodeCache();
	// The animated-textures preference (saved preferences file).
	public static boolean animated = true;

	public int argA;
	public int argB;
	public int argC;
	public String text;

	public CachedLocation(int type, int id) {
		key = (long) type << 32 | (long) id;
	}

	/** Queues this change at the tail, so each change is handled once per tick in order. */
	public void refresh(int check) {
		queue.addLast(1, this);
	}

	/** The time this change is due (the secondary key). */
	public long getDueTime(int check) {
		return idleCount;
	}

	public int getOp(int check) {
		return (int) (key >>> 32);
	}

	public int getTarget(byte check) {
		return (int) key;
	}
}
