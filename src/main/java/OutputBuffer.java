/** Bit 19 of the settings status word: the output buffer was closed. */
public class OutputBuffer {
	public static boolean closed;
}
