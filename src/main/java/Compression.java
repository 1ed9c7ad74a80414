/**
 * The previous names of the ignore-list entries (packets 59 and 62), and a string splitter.
 */
public class Compression {
	public static String[] friendNoteNames = new String[100];

	/** A copy of bytes. */
	public static byte[] copyBytes(int guard, byte[] bytes) {
		byte[] copy = new byte[bytes.length];
		System.arraycopy(bytes, 0, copy, 0, bytes.length);
		return copy;
	}

	/** The pieces of text between the separator characters; n separators give n + 1 pieces. */
	public static String[] split(int guard, String text, char separator) {
		int count = 1;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == separator) {
				count++;
			}
		}
		String[] pieces = new String[count];
		int start = 0;
		int piece = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == separator) {
				pieces[piece++] = text.substring(start, i);
				start = i + 1;
			}
		}
		pieces[piece] = text.substring(start);
		return pieces;
	}

	/**
	 * This class's step of the memory clear at each region load (ParticleEmitter.clearCaches). It
	 * holds no cache, and the ignore list's previous names must stay (the list comes once, after
	 * login, and packets 59 and 62 write into this array), so there is nothing to drop; nothing in
	 * the files shows anything else for it to do.
	 */
	public static void reset(int guard) {
	}

	/** The "profilecpu" debug command: how many milliseconds a fixed piece of arithmetic takes here. */
	public static long measureCpu(byte guard) {
		long start = System.nanoTime();
		double sum = 0.0;
		for (int i = 1; i <= 5000000; i++)
			sum += Math.sqrt(i) / i;
		long elapsed = (System.nanoTime() - start) / 1000000L;
		return sum < 0.0 ? -1L : elapsed;
	}
}
