/**
 * A menu action node holding world, time, text, rank, kind and player id, plus static helpers: a
 * 31-multiplier string hash, a reset of shared selection state, a two-table direction lookup, and
 * a scan of the menu entry list for actions whose kind and target match a cache handle.
 */
public class ActionEntry extends Node {

	public static int noneValue = -1;
	public int world;
	public long time;
	public String message;
	public String name;
	public int rank;
	public int kind;
	public int playerId;
	/**
	 * Call counters: resetCount for resetState, lookupCount for getTableEntry, hashCount for
	 * hashString, checkCount for hasFriendMatch.
	 */
	public static int resetCount;
	public static int lookupCount;
	public static int cacheHits;
	public static int hashCount;
	public static int checkCount;

	public static MenuData menuData;
	public static int[] weights = new int[] { 0, 64, 128, 128, 128, 64, 0, 0, 32, 64, 32, 96, 64 };
	// 15 rows of 13 flags each; rows 12 and 14 are all false, rows 0 and 13 all true
	public static boolean[][] flagTable = new boolean[][] {
			{ true, true, true, true, true, true, true, true, true, true, true, true, true },
			{ true, true, true, false, false, false, true, true, false, false, false, false, true },
			{ true, false, false, false, false, true, true, true, false, false, false, false, false },
			{ false, false, true, true, true, true, false, false, false, false, false, false, false },
			{ true, true, true, true, true, true, false, false, false, false, false, false, false },
			{ true, true, true, false, false, true, true, true, false, false, false, false, false },
			{ true, true, false, false, false, true, true, true, false, false, false, false, true },
			{ true, true, false, false, false, false, false, true, false, false, false, false, false },
			{ false, true, true, true, true, true, true, true, false, false, false, false, false },
			{ true, false, false, false, true, true, true, true, true, true, false, false, false },
			{ true, true, true, true, true, false, false, false, true, true, false, false, false },
			{ true, true, true, false, false, false, false, false, false, false, true, true, false },
			new boolean[13],
			{ true, true, true, true, true, true, true, true, true, true, true, true, true },
			new boolean[13] };

	public static int hashString(byte check, String text) {
		try {
			hashCount++;
			int length = text.length();
			int hash = 0;
			for (int index = 0; length > index; index++)
				hash = -hash + ((hash << 330332517) + text.charAt(index));
			@SuppressWarnings("unused")
			int temp = -66 % ((check - 3) / 53);
			return hash;
		} catch (RuntimeException re) {
			throw ExceptionWrapper.wrap(re, "dn.C(" + check + ',' + (text != null ? "{...}" : "null") + ')');
		}
	}

	public static void resetState(byte check) {
		try {
			resetCount++;
			if (check > -89)
				getTableEntry(-106, (byte) -116, 112);
			// Clears the five CharNormalizer flags and sets the selection and pending fields back
			// to -1 or 0, with camera mode 1.
			for (int i = 0; i < 5; i++)
				CharNormalizer.flags[i] = false;
			SelectableNode.noneIndex = -1;
			ConnectionFlags.pendingCount = 0;
			IndexNode.selectedIndex = -1;
			LayerNode.pendingCode = 0;
			CacheRegistry.cameraMode = 1;
		} catch (RuntimeException re) {
			throw ExceptionWrapper.wrap(re, "dn.D(" + check + ')');
		}
	}

	public static void clearStatics(int check) {
		try {
			// After this call, weights and flagTable stay null until something assigns them again.
			menuData = null;
			if (check != 24352)
				menuData = null;
			weights = null;
			flagTable = null;
		} catch (RuntimeException re) {
			throw ExceptionWrapper.wrap(re, "dn.E(" + check + ')');
		}
	}

	public static boolean hasFriendMatch(int packedId, int targetWorld, byte check) {
		try {
			@SuppressWarnings("unused")
			int temp = 79 / ((check - 23) / 60);
			checkCount++;
			if (!FeatureFlags.enabled)
				return false;
			// The shift count is masked to five bits, so this is >> 16. The high half selects the
			// region row and the low half the slot, so 0x00030005 gives region 3, slot 5. A
			// negative packedId yields a negative region and an index exception, which gets
			// wrapped.
			int region = packedId >> -377620848;
			int slot = 0xffff & packedId;
			if (ImageSource.cacheHandles[region] == null || ImageSource.cacheHandles[region][slot] == null)
				return false;
			CacheHandle handle = ImageSource.cacheHandles[region][slot];
			// Only targetWorld -1 with a type-0 handle takes the chained search. Here an entry of
			// kind 17, 1006, 23, 5 or 48 matches if any handle in the chain from its player id has
			// the same id. Any other case, including -1 with a nonzero type, falls through to the
			// direct match below.
			if (~targetWorld == 0 && ~handle.type == -1) {
				ActionEntry entry = (ActionEntry) MenuEntries.list.first((byte) -128);
				for (; entry != null; entry = (ActionEntry) MenuEntries.list.next(true)) {
					if (~entry.kind == -18 || entry.kind == 1006 || entry.kind == 23 || entry.kind == 5 || ~entry.kind == -49) {
						CacheHandle gameHandle = CachedNode.getCachedDefinition(entry.playerId, -25835);
						for (; gameHandle != null; gameHandle = HandleChain.nextHandle(gameHandle, -710324528)) {
							if (gameHandle.id == handle.id)
								return true;
						}
					}
				}
				return false;
			}
			// Direct match: an entry must have the same world, a player id equal to the handle id,
			// and one of the same five kinds.
			ActionEntry entry = (ActionEntry) MenuEntries.list.first((byte) -128);
			for (; entry != null; entry = (ActionEntry) MenuEntries.list.next(true)) {
				if (~entry.world == ~targetWorld && ~entry.playerId == ~handle.id && (entry.kind == 17 || entry.kind == 1006 || ~entry.kind == -24 || ~entry.kind == -6 || ~entry.kind == -49))
					return true;
			}
			return false;
		} catch (RuntimeException re) {
			throw ExceptionWrapper.wrap(re, "dn.A(" + packedId + ',' + targetWorld + ',' + check + ')');
		}
	}

	public static int getTableEntry(int type, byte check, int index) {
		try {
			if (check != -17)
				hasFriendMatch(109, -112, (byte) 21);
			lookupCount++;
			// Type 1 or 3 reads DirectionTable, and every other type reads the backup. Masking the
			// index with & 3 keeps it in 0..3, so 5 reads slot 1 and -1 reads slot 3.
			if (~type == -2 || type == 3)
				return DirectionTable.offsets[3 & index];
			return BackupDirectionTable.offsets[3 & index];
		} catch (RuntimeException re) {
			throw ExceptionWrapper.wrap(re, "dn.B(" + type + ',' + check + ',' + index + ')');
		}
	}

	public ActionEntry(String tag, String content, int rank, int kind, long time, int world, int id) {
		try {
			this.rank = rank;
			message = content;
			this.time = time;
			// the menu action reads the target as the node's key (ImageProducerBuffer.handleAction)
			key = time;
			playerId = id;
			this.kind = kind;
			this.world = world;
			name = tag;
		} catch (RuntimeException re) {
			throw ExceptionWrapper.wrap(re, "dn.<init>(" + (tag != null ? "{...}" : "null") + ',' + (content != null ? "{...}" : "null") + ',' + rank + ',' + kind + ',' + time + ',' + world + ',' + id + ')');
		}
	}

}
