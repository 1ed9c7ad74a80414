/**
 * Holds shared static state: five Buffer objects made when the class loads, a list, an archive, a
 * queue and a BitReverser of 64; clearCaches drops the buffers, list and archive.
 */
public class ModelCache {
	public static Buffer[] buffers = new Buffer[5];
	public static LinkedList bufferList;
	public static Archive modelArchive;
	public static int flagCount;
	public static LinkedList queue = new LinkedList();
	public static BitReverser cache = new BitReverser(64);

	public static void clearCaches(byte mode) {
		try {
			bufferList = null;
			modelArchive = null;
			if (mode > -107)
				bufferList = null;
			buffers = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("la.A(" + mode + ')'));
		}
	}

	static {
		// ~i > ~length is the same test as i < length, so each of the five slots gets a new
		// Buffer.
		for (int i = 0; ~i > ~buffers.length; i++)
			buffers[i] = new Buffer();
		bufferList = new LinkedList();
	}
}
