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

	/** The highest world id of the world list (DefinitionDecoder.getEntry), set with the list. */
	public static int last;

	/** The model flags the NPC definitions build with (MemoryResourceRequest.refreshFlags). */
	public static int modelFlags;

	/** The component, id and slot the mouse targets this tick; ColorTween clears them at the end of each tick. */
	public static CacheHandle targetHandle;
	public static int targetId = -1;
	public static int targetSlot = -1;

	public static void setTarget(CacheHandle handle, byte guard, int id, int slot) {
		targetHandle = handle;
		targetId = id;
		targetSlot = slot;
	}

	/**
	 * Records the model flags for NPC models and drops the NPC models built with the old ones
	 * (the body and head model caches SceneObjectDefinition builds into).
	 */
	public static void setFlags(int flags, int guard) {
		modelFlags = flags;
		synchronized (ModelCacheRegistry.sceneModelCache) {
			ModelCacheRegistry.sceneModelCache.removeAll(0);
		}
		synchronized (CameraPitch.modelCache) {
			CameraPitch.modelCache.removeAll(0);
		}
	}
}
