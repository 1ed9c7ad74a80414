import java.awt.Rectangle;

/**
 * One entry of the world list: its activity text, population, id and flag bits, sorted by EntrySorter. Also holds the on-screen bounds of the
 * interface components drawn this frame.
 */
public class DrawEntry {
	public String description;
	public int offset;
	public int lastIndex;
	public int state;
	public int flags;
	/** The world's location (WorldData.locations). */
	public int locationIndex;
	public static Rectangle[] componentBounds = new Rectangle[100];

	static {
		for (int i = 0; i < componentBounds.length; i++) {
			componentBounds[i] = new Rectangle();
		}
	}

	public boolean hasFlag1(int guard) {
		return (flags & 1) != 0;
	}

	public boolean hasFlag2(boolean guard) {
		return (flags & 2) != 0;
	}

	public boolean hasFlag4(int guard) {
		return (flags & 4) != 0;
	}

	public boolean hasFlag8(byte guard) {
		return (flags & 8) != 0;
	}

	/** The world's location record (flag and name). */
	public WorldLocation getInfo(byte guard) {
		return WorldData.locations[locationIndex];
	}
}
