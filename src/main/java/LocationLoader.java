/**
 * Groups static loader state with a decoder that reads one record from a stream and a lookup for a
 * tile's ground object.
 */
public class LocationLoader {
	/** The header end cap of the toolkit-drawn context menu (mirror of HitbarConfig.capStartSprite). */
	public static Rasterizer2 capEndSprite;

	public static QuadComponent decodeLocation(int seed, Stream stream) {
		try {
			// divides by zero for seed from -49 to 49
			int check = -48 / (seed / 50);
			decodeCount++;
			// Java evaluates arguments left to right, so the stream is read as eight unsigned
			// shorts, then a medium and an unsigned byte, in the constructor's parameter order.
			return new QuadComponent(stream.readUnsignedShort(115), stream.readUnsignedShort(108), stream.readUnsignedShort(50),
					stream.readUnsignedShort(83), stream.readUnsignedShort(74), stream.readUnsignedShort(93), stream.readUnsignedShort(74),
					stream.readUnsignedShort(81), stream.readMedium(false), stream.readUnsignedByte(-120));
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "qi.B(" + seed + ',' + (stream != null ? "{...}" : "null") + ')');
		}
	}

	public static int counter = 0;
	public static Archive archive;
	public static Rasterizer2 rasterizer;
	public static int[] offsets = { -1, -1, 1, 1 };
	public static boolean ready = false;
	public static int lastId;
	public static int index = 0;
	public static int decodeCount = 0;

	public static void reset(int i) {
		try {
			// Only an argument of -1 skips the decode call and goes straight to clearing the
			// archive, offsets and rasterizer.
			if (i != -1) {
				decodeLocation(70, null);
			}
			archive = null;
			offsets = null;
			rasterizer = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "qi.C(" + i + ')');
		}
	}

	public static PositionedClipGrid getTile(int plane, int x, int y) {
		TileEntry entry = DefaultServer.tiles[plane][x][y];
		// An empty cell yields null instead of failing; indices outside the tile arrays still
		// throw.
		if (entry == null) {
			return null;
		}
		return entry.groundObj;
	}

}
