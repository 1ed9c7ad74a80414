/**
 * How many keys were pressed this tick and the write index of the key ring.
 */
public class KeyBuffer {
	public static int keyCount;
	public static int bufIndex;
}
