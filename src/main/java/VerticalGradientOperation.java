/**
 * Produces a monochrome row filled with one value from VerticalScale.table, so the output varies
 * only from row to row. Static helpers clear caches and statics, link wall regions to scene tiles,
 * and return entries to a bounded pool.
 */
public class VerticalGradientOperation extends ImageSource {
	public static int getRowCalls;
	public static int setCalls;
	public static int resetCalls;
	public static SceneObjectArray sceneObjects;
	public static ClanChatStrings updateStrings
		= new ClanChatStrings("Connected to update server",
				      "Verbindung zum Update-Server hergestellt.",
				      "Connecté au serveur de mise à jour",
				      "Conectado ao servidor de atualização");
	public static Rasterizer rasterizer;
	public static int spareCounterA;
	public static int spareCounterB;
	public static OnDemandRequester requester;

	public static void reset(byte check) {
		try {
			resetCalls++;
			MemoryCache.shrink(25, -101);
			if (check > -117)
				rasterizer = null;
			ResourcePool.release(true);
			System.gc();
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap
				(runtimeexception, "ls.A(" + check + ')');
		}
	}

	public static void clearStatics(byte check) {
		try {
			// For a byte check the divisor is zero from -47 to 75, so those calls throw before any
			// field is cleared.
			int guard = 48 / ((check - 14) / 62);
			updateStrings = null;
			requester = null;
			rasterizer = null;
			sceneObjects = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap
				(runtimeexception, "ls.E(" + check + ')');
		}
	}

	public static void setTileLinks(int plane, int x, int y,
					ClipRegion primary,
					ClipRegion secondary) {
		// A missing tile is created first, so DefaultServer.tiles must already be allocated, with
		// plane, x and y in range.
		if (DefaultServer.tiles[plane][x][y] == null)
			ColorTween.createTile(plane, x, y);
		DefaultServer.tiles[plane][x][y].wall = primary;
		DefaultServer.tiles[plane][x][y].wall2 = secondary;
	}

	@Override
	public int[] getMonochromeOutput(int check, int y) {
		try {
			// A nonzero check returns null without counting the call.
			if (check != 0)
				return null;
			getRowCalls++;
			int[] output = monochromeCache.getRow(y, true);
			if (monochromeCache.dirty)
				ArrayUtil.fill
					(output, 0, HeightSettings.pendingStateC,
					 VerticalScale.table[y]);
			return output;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap
				(runtimeexception,
				 "ls.O(" + check + ',' + y + ')');
		}
	}

	public static void recycle(PooledEntry entry, byte check) {
		entry.entity = null;
		if (check > 0)
			requester = null;
		setCalls++;
		// the pool holds at most 20 entries
		if (~EntryPool.unusedA > -21) {
			EntryPools.freeEntries.insertNode(19, entry);
			EntryPool.unusedA++;
		}
	}

	public VerticalGradientOperation() {
		super(0, true);
	}
}
