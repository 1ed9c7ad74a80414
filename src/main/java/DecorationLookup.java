/** The wall decoration fixed to a scene tile, or null: the name callers use for ConfigLoader.findAt. */
public class DecorationLookup {
	public static AnimatedClipGrid findDecoration(int level, int x, int y) {
		return ConfigLoader.findAt(level, x, y);
	}
}
