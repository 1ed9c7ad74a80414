import java.awt.Frame;

/**
 * The full-screen window (null when windowed), the archive installed by ImageCache.reset with its
 * object cache, the world-map position requested for display (-1 for none), the file part of a
 * config id, and the player-name key used for friend and ignore lookups.
 */
public class FrameHolder {
	public static Frame frame;
	public static Archive archive;
	public static BitReverser bitReverser;
	/** Shared frame bytes released at shutdown (AreaBounds.clearCaches6). */
	public static byte[] frameData;
	public static int requestedPosition = -1;

	/** The file of an NPC type within its group of 128 entries (the group is DefinitionIds.groupId, id >>> 7). */
	public static int fileId(int guard, int id) {
		return id & 0x7f;
	}

	public static void init(int guard, Archive source) {
		archive = source;
	}

	/**
	 * The lookup key of a display name: separators (space, no-break space, '_' and '-') at
	 * either end are dropped, each inner run of them becomes one '_', and letters are lower
	 * case. Null or a name made only of separators gives null.
	 */
	public static String normalizeName(byte guard, String name) {
		if (name == null) {
			return null;
		}
		int start = 0;
		int end = name.length();
		while (start < end && HorizontalGradientOperation.isNameSeparator(-7625, name.charAt(start))) {
			start++;
		}
		while (end > start && HorizontalGradientOperation.isNameSeparator(-7625, name.charAt(end - 1))) {
			end--;
		}
		if (start == end) {
			return null;
		}
		StringBuilder key = new StringBuilder(end - start);
		boolean separator = false;
		for (int i = start; i < end; i++) {
			char c = name.charAt(i);
			if (HorizontalGradientOperation.isNameSeparator(-7625, c)) {
				separator = true;
				continue;
			}
			if (separator) {
				key.append('_');
				separator = false;
			}
			key.append(Character.toLowerCase(c));
		}
		return key.toString();
	}
}
