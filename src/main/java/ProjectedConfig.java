/**
 * Pairs a Config with view bounds loaded by the config's id and keeps values derived from both.
 * The constructor runs update at once, which copies width and origin from the config. It also
 * passes the view offsets through the config's transform, when there is one, into resultX and
 * resultY. The static helpers work apart from any instance: a quarter-turn coordinate picker, a
 * cursor over a shared entry pool, a reset that clears static tables, and a bounds-checked value
 * lookup.
 */
public class ProjectedConfig extends CacheableNode {
	public static int refreshCount;
	public Config config;
	public ViewBounds viewBounds;

	public static int[] fieldSizes = new int[] { 4, 4, 1, 2, 6, 4, 2, 48, 2, 2, 2, 2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
	public static int rotateCount;
	public static int nextCount;
	public static int resetOffset;
	public int width;
	public static int poolCursor = 0;
	public int originY;
	public static int updateCount;
	public int originX;
	public int resultX;
	public int resultY;
	public static int lookupCount;
	public static BitReverser layoutCache;

	public void update(int i) {
		try {
			width = this.config.width;
			originX = this.config.originX;
			originY = this.config.originY;
			updateCount++;
			// The projection runs only for i of -118 or less; the constructor passes -124.
			if (i <= -118) {
				if (this.config.transform != null) {
					this.config.transform.apply(this.viewBounds.offsetX, this.viewBounds.dirY, this.viewBounds.offsetZ, SharedBuffers.indexBuffer);
				}
				// With no transform the direction is taken as it is.
				resultX = this.config.transform != null ? SharedBuffers.indexBuffer[0] : this.viewBounds.offsetX;
				resultY = this.config.transform != null ? SharedBuffers.indexBuffer[2] : this.viewBounds.offsetZ;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "rg.C(" + i + ')');
		}
	}

	// Picks the coordinate for the given quarter-turn rotation; the two size values swap when the flag bit is set.
	public static int rotateCorner(int base, int mask, int rotation, int first, int second, int flags, int third) {
		try {
			rotateCount++;
			// Keeps the rotation in 0..3, e.g. 5 becomes 1.
			rotation &= 0x3;
			// The swap happens only when mask & flags is exactly 1; e.g. mask 1 with flags 3 gives
			// 1 and swaps, while mask 2 with flags 2 gives 2 and does not.
			if ((mask & flags) == 1) {
				int temp = first;
				first = third;
				third = temp;
			}
			if (rotation == 0)
				return second;
			if (rotation == 1)
				return -base + 7 + (-first + 1);
			if (rotation == 2)
				return 1 - third + (-second + 7);
			// Rotation 3 returns base unchanged.
			return base;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("rg.E(" + base + ',' + mask + ',' + rotation + ',' + first + ',' + second + ',' + flags + ',' + third + ')'));
		}
	}

	public static void refreshLayout(byte check) {
		refreshCount++;
		CachedLocation location = LocationCache.getCachedLocation((byte) 71, 15, 0);
		location.refresh(-11806);
		// A check below 10 also calls reset(-97), which takes one pool entry and nulls fieldSizes
		// and layoutCache.
		if (check < 10) {
			reset(-97);
		}
	}

	public static PoolEntry nextPoolEntry(int arg) {
		try {
			if (arg != 6) {
				resetOffset = -20;
			}
			nextCount++;
			// At or past the end it returns null and leaves the cursor where it is; otherwise it
			// returns the entry and moves the cursor forward by one.
			if (EntryPool.entries.length <= EntryCursor.poolCursor) {
				return null;
			}
			return EntryPool.entries[EntryCursor.poolCursor++];
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "rg.A(" + arg + ')');
		}
	}

	public static void reset(int arg) {
		try {
			if (arg != 3) {
				// Any arg other than 3 takes one pool entry first.
				nextPoolEntry(-39);
			}
			layoutCache = null;
			// After this, fieldSizes is null until something sets it again.
			fieldSizes = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "rg.F(" + arg + ')');
		}
	}

	/** Whether the entry is held in the shared cache (CacheHolder.cacheTable links it). */
	public boolean hasFlag(int guard) {
		return previous != null;
	}

	public ProjectedConfig(Config config, ParticleSystem context) {
		try {
			this.config = config;
			this.viewBounds = SequenceEffect.loadSequenceDefinition(this.config.id, true);
			// This fills the derived fields while the object is being built, so they are set
			// before any caller sees it.
			this.update(-124);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "rg.<init>(" + (((config != null) ? "{...}" : "null") + ',' + ((context != null) ? "{...}" : "null") + ')'));
		}
	}

	public static int getEntryValue(int id, boolean secure, byte pad, int index) {
		try {
			lookupCount++;
			CachedEntry entry = EntryLookup.lookupEntry(secure, id, -78);
			int i = 32 / ((-25 - pad) / 55);
			// A missing entry or an index outside entryValues gives 0, e.g. index 5 with three
			// values returns 0.
			if (entry == null)
				return 0;
			if (index < 0 || index >= entry.entryValues.length)
				return 0;
			return entry.entryValues[index];
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "rg.D(" + id + ',' + secure + ',' + pad + ',' + index + ')');
		}
	}
}
