/**
 * The menu-action code's name for walking to a scene object (Loader.addObjectEntry).
 */
public class ObjectEntries {
	public static void addObjectEntry(int level, int x, int y, long packed) {
		Loader.addObjectEntry(level, x, y, packed);
	}
}
