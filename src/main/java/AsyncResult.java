/**
 * Linked node carrying a key, hash, index and payload, with volatile flags and monitor fields.
 */
public class AsyncResult {
	public AsyncResult next;
	public int hash;
	public int key;
	public volatile int flags = 0;
	public int index;
	public Object payload;
	public volatile Object monitor;
}
