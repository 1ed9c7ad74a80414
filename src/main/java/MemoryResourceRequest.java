/**
 * Holds a data array for an index and a request, along with static helpers for interface lookup
 * and scene flag resets. getInterface finds or creates a FlagEntryGroup in the shared
 * InterfaceStore.cache, then loads its entries under that group's own lock. It returns null when
 * loading reports false. refreshFlags builds one bit mask from RenderSettings.enabled and passes
 * it to each scene, graphics and cache subsystem, and clearCaches drops the static arrays and the
 * label.
 */
public class MemoryResourceRequest extends PendingCacheEntry {
	public byte[] data;
	public static int cursor = 0;
	public static int[][][] tileData;
	public static int refreshCalls;
	public static int loadCalls;
	public static boolean verbose = false;
	public int index;
	public static int layerCalls;
	public static int[] idBuffer;
	public ModelRequest request;
	public static int stateCalls;
	public static int lastId;
	public static int initCount;
	public static int dataCalls;
	public static ClanChatStrings loadedLabel;
	public static boolean[] dirtyFlags;

	static {
		// Java allows this assignment before the declaration below, and because that declaration
		// has no initializer, active stays true once the class is set up.
		active = true;
		idBuffer = new int[50];
		lastId = -1;
		loadedLabel = new ClanChatStrings("Loaded interfaces", "Benutzeroberfl\u00e4che geladen.",
				"Interfaces charg\u00e9es", "Interfaces carregadas");
		new ClanChatStrings("Select", "Ausw\u00e4hlen", "S\u00e9lectionner", "Selecionar");
		initCount = 0;
	}

	public static volatile boolean active;

	public static FlagEntryGroup getInterface(int id, int key) {
		try {
			if (key != -16026)
				clearCaches(-37);
			loadCalls++;
			FlagEntryGroup iface;
			// Lookup and insert share one lock, so concurrent callers for the same id get one
			// FlagEntryGroup.
			synchronized (InterfaceStore.cache) {
				iface = (FlagEntryGroup) InterfaceStore.cache.get(id, 0);
				if (iface == null) {
					iface = new FlagEntryGroup(id);
					InterfaceStore.cache.put((byte) 13, iface, id);
				}
			}
			// Locking the group rather than the cache lets different ids load in parallel, while
			// callers for the same id run loadEntries one at a time.
			synchronized (iface) {
				// The group stays cached after a false result, so a later call for the same id
				// tries loadEntries again.
				if (!iface.loadEntries((byte) 59))
					return null;
				return iface;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder("ga.I(").append(id).append(',').append(key).append(')').toString());
		}
	}

	public static void refreshFlags(byte guard) {
		refreshCalls++;
		// With RenderSettings.enabled the mask is 1|2|4|0x10|0x20 = 0x37 (55); otherwise every
		// subsystem receives 0.
		int flags = 0;
		if (RenderSettings.enabled) {
			flags |= 1;
			flags |= 0x10;
			flags |= 0x20;
			flags |= 2;
			flags |= 4;
		}
		SceneTileFlags.resetTileState(flags, (byte) -88);
		HeightSettings.resetSceneBuffers(-1, flags);
		GraphicsState.setFlags(flags, 61);
		GraphicsState.applyFlags((byte) 72, flags);
		ColourTable.setFlags(flags, 0);
		SceneEffects.setFlags(-30827, flags);
		// Receives guard + 149. For example, -60 gives 89.
		VersionStore.setFlags(flags, guard + 149);
		if (guard != -25)
			dirtyFlags = null;
		ClientResetUtil.resetCaches(false, flags);
		Config2.setFlags(21386, flags);
		if (Npc.clientState == 10)
			Projectile.setState(28, -104);
		else if (Npc.clientState == 30)
			Projectile.setState(25, -113);
	}

	public static void updateState(int state) {
		try {
			if (AsyncLoader.status != 3)
				MenuState.selectedId = -1;
			if (state == 0)
				stateCalls++;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("ga.H(").append(state).append(')').toString());
		}
	}

	public static void clearCaches(int level) {
		try {
			idBuffer = null;
			tileData = null;
			dirtyFlags = null;
			// A level of -123 or higher, such as the -37 passed from getInterface, also runs
			// updateState(124), which clears MenuState.selectedId unless AsyncLoader.status is 3.
			if (level >= -123)
				updateState(124);
			loadedLabel = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("ga.F(").append(level).append(')').toString());
		}
	}

	@Override
	public int getLayer(byte level) {
		try {
			layerCalls++;
			if (released)
				return 0;
			// released takes priority and gives 0; otherwise -121 gives 111 and -122 gives 100.
			if (level > -122)
				return 111;
			return 100;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("ga.B(").append(level).append(')').toString());
		}
	}

	@Override
	public byte[] getData(int mode) {
		try {
			dataCalls++;
			// Any mode other than 1 first runs refreshFlags(-60), which passes 89 to VersionStore
			// and clears dirtyFlags because -60 is not -25.
			if (mode != 1)
				refreshFlags((byte) -60);
			// the data is not available while the request is still pending
			if (released)
				throw new RuntimeException();
			return data;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("ga.A(").append(mode).append(')').toString());
		}
	}
}
