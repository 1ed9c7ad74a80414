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
}
