/**
 * Static tile helpers over shared world arrays: takeTileModel detaches a tile's ground object, and
 * isTileFree tests tile flags and floor level.
 */
public class TileUtil {

	public static int spareC = 0;
	public static int spareD = 0;
	public static String name;
	public static int isTileFreeCalls;
	public static Archive archive;
	public static ActorList cache = new ActorList(64);

	public static void clearStatics(int dummy) {
		try {
			if (dummy != -20319)
				spareC = 48;
			name = null;
			archive = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fd.C(" + dummy + ')');
		}
	}

	public static PositionedClipGrid takeTileModel(int z, int x, int y) {
		TileEntry tileEntry = DefaultServer.tiles[z][x][y];
        
		if (tileEntry == null) {
			return null;
		} else {
			// Clears the slot after reading it, so a second call for the same tile returns null.
			PositionedClipGrid tileModel = tileEntry.groundObj;
			tileEntry.groundObj = null;
			return tileModel;
		}
	}

	public static boolean isTileFree(int z, byte dummy, int x, int y, int level) {
		try {
			isTileFreeCalls++;
			if (dummy != -77)
				spareD = -47;
			// Bit 2 in tileFlags[0] at [level][x] makes the tile free whatever z is. Otherwise bit
			// 0x10 at tileFlags[z] blocks it, and the floor level must equal y.
			if ((TileData.tileFlags[0][level][x] & 2) != 0) {
				return true;
			} else if ((0x10 & TileData.tileFlags[z][level][x]) != 0) {
				return false;
			} else if (FloorNode.getFloorLevel(x, level, z, 80) != y) {
				return false;
			} else {
				return true;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fd.A(" + z + ',' + dummy + ',' + x + ',' + y + ',' + level + ')');
		}
	}
}
