/**
 * The environment settings of a map chunk (kind 0 and 2 blocks of the map data), applied while
 * the player is in the chunk (AbstractCacheEntry.applyMapSettings): setting, offset and level.
 * A store made with no data holds the defaults; decodeExtra overrides single values.
 */
public class VersionStore {
	/**
	 * The map data format version in use.
	 */
	public static int version;

	public int setting;
	public int offset;
	public int level;

	public VersionStore() {
	}

	public VersionStore(Stream stream) {
		setting = stream.readUnsignedByte(-108);
		offset = stream.readShort(0);
		level = stream.readUnsignedByte(-108);
	}

	/**
	 * Reads a flag byte and then one value for each flag set, in bit order.
	 */
	public void decodeExtra(Stream stream, int guard) {
		int flags = stream.readUnsignedByte(-108);
		if ((flags & 0x1) != 0)
			setting = stream.readUnsignedByte(-108);
		if ((flags & 0x2) != 0)
			offset = stream.readShort(0);
		if ((flags & 0x4) != 0)
			level = stream.readUnsignedByte(-108);
	}
	/** The text of length CP-1252 bytes from offset; zero bytes are skipped, unused codes become '?'. */
	public static String decodeText(int guard, int length, int offset, byte[] bytes) {
		char[] chars = new char[length];
		int count = 0;
		for (int i = 0; i < length; i++) {
			int value = bytes[offset + i] & 0xff;
			if (value == 0) {
				continue;
			}
			if (value >= 0x80 && value < 0xa0) {
				char c = Cp1252Charset.highChars[value - 0x80];
				value = c == 0 ? '?' : c;
			}
			chars[count++] = (char) value;
		}
		return new String(chars, 0, count);
	}
}
