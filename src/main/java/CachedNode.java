/**
 * Resolves a packed id to a CacheHandle. The high 16 bits pick a group and the low 16 bits pick an
 * index in ImageSource.cacheHandles. If either level of that table is empty, it asks
 * ImageSource.ensureLoaded for the group first and returns null when that reports failure. Each
 * node also carries its own LinkedList of entries.
 */
public class CachedNode extends Node {

	public static int callCount;
	public static int lastFlag;
	public static BitReverser bitReverser = new BitReverser(64);
	public LinkedList entries = new LinkedList();

	static {
		new ClanChatStrings("You can spot a Hollowmere moderator by the gold crown next to their name.",
				"Hollowmere-Mitarbeiter haben eine goldene Krone neben ihrem Namen.",
				"Vous pouvez reconna\u00eetre les mod\u00e9rateurs Hollowmere \u00e0 la couronne dor\u00e9e en regard de leur nom.",
				"Os moderadores da Hollowmere s\u00e3o identificados por uma coroa dourada pr\u00f3xima ao \u007fnome.");
	}

	public static CacheHandle getCachedDefinition(int id, int flag) {
		try {
			callCount++;
			// Java uses only the low five bits of a shift distance, so this is a shift by 16. For
			// example, id 0x00030005 gives group 3 and index 5.
			int group = id >> -854294832;
			if (flag != -25835) {
				lastFlag = 20;
			}
			int index = 65535 & id;
			if (ImageSource.cacheHandles[group] == null || ImageSource.cacheHandles[group][index] == null) {
				boolean loaded = ImageSource.ensureLoaded(group, (byte) 11);
				if (!loaded) {
					return null;
				}
			}
			return ImageSource.cacheHandles[group][index];
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "aa.A(" + id + ',' + flag + ')');
		}
	}

	/** The same cache as bitReverser. */
	public static BitReverser primaryCache = bitReverser;
}
