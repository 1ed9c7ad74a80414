public class CharEncoder {
	/**
	 * The CP-1252 byte of a character: 1 to 127 and 160 to 255 as they are, the characters of
	 * 0x80 to 0x9F through Cp1252Charset, anything else '?'.
	 */
	public static byte encodeChar(char c, byte guard) {
		if (c > 0 && c < 128 || c >= 160 && c <= 255) {
			return (byte) c;
		}
		for (int i = 0; i < Cp1252Charset.highChars.length; i++) {
			if (Cp1252Charset.highChars[i] == c && c != 0) {
				return (byte) (128 + i);
			}
		}
		return 63;
	}
}
