/** Low byte of a packed archive id (the file). */
public class ByteMask {
	public static int unsignedByte(byte guard, int value) {
		return value & 0xff;
	}
}
