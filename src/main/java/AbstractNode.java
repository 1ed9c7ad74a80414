/**
 * Static helpers that each bump a shared call counter: integer power by repeated squaring, queuing
 * an entry into fixed-size parallel arrays, sweeping synchronized caches, and drawing palette
 * layers bottom-up against the top layer's height.
 */
public abstract class AbstractNode extends Node {

	public static int addCount;
	public static int flushCount;
	public static int powCount;
	public static int syncCount;
	public static int lastTick = 0;

	public static int intPow(int exponent, byte check, int base) {
		try {
			if (check != -15)
				drawLayers(null, -86, 68, -111, null);
			powCount++;
			int result = 1;
			// Square-and-multiply: each odd exponent bit folds the current base into result. For
			// exponent 5 and base 3, result becomes 3, then the base reaches 81 with exponent 1,
			// so 243 is returned. An exponent of 0 or below returns 1, and overflow wraps.
			for (; exponent > 1; base *= base) {
				if (~(exponent & 1) != -1)
					result *= base;
				exponent >>= 1;
			}
			if (~exponent != -2)
				return result;
			return base * result;
		} catch (RuntimeException re) {
			throw ExceptionWrapper.wrap(re, "em.D(" + exponent + ',' + check + ',' + base + ')');
		}
	}

	public static void queueEntry(int id, byte check, int param, int count, int value) {
		try {
			// Queues only when count is nonzero, id isn't -1 and fewer than 50 entries are held
			// (~initCount > -51). A full queue drops the entry silently, but addCount still rises.
			if (EntryPool.maxAlpha != 0 && ~count != -1 && ~(AudioState.initCount) > -51 && id != -1) {
				QueuedIds.objectIds[AudioState.initCount] = id;
				AudioState.soundRepeats[AudioState.initCount] = count;
				QueuedRotations.objectRotations[AudioState.initCount] = value;
				SceneLoader.textureDecoders[AudioState.initCount] = null;
				SequenceLoader.scratchIndices[AudioState.initCount] = 0;
				QueuedExtras.objectExtras[AudioState.initCount] = param;
				AudioState.initCount++;
			}
			addCount++;
			@SuppressWarnings("unused")
			int temp = 47 % ((-14 - check) / 48);
		} catch (RuntimeException re) {
			throw ExceptionWrapper.wrap(re, "em.A(" + id + ',' + check + ',' + param + ',' + count + ',' + value + ')');
		}
	}

	public static void clearLockedCaches(boolean isMembers, int key) {
		try {
			// Each cache is locked on its own and released before the next, so no two of these
			// locks are ever held together.
			synchronized (MapRegionLoader.cache) {
				MapRegionLoader.cache.sweep(key, 88);
			}
			syncCount++;
			if (!isMembers) {
				synchronized (RegionNode.cache) {
					RegionNode.cache.sweep(key, 66);
				}
				synchronized (CameraPitch.cache) {
					CameraPitch.cache.sweep(key, 87);
				}
			}
		} catch (RuntimeException re) {
			throw ExceptionWrapper.wrap(re, "em.B(" + isMembers + ',' + key + ')');
		}
	}

	public static void drawLayers(LayerState target, int top, int x, int y, boolean[] mask) {
		if (ImageSource.paletteTables == UnderwaterMode.underwaterTerrain)
			return;
		// Heights are taken relative to the top layer's sample, so paletteTables[top] must be
		// non-null, and a non-null mask needs top+1 entries.
		int offset = ImageSource.paletteTables[top].sample(x, y);
		for (int layer = 0; layer <= top; layer++) {
			if (mask != null && !mask[layer])
				continue;
			PaletteTable palette = ImageSource.paletteTables[layer];
			if (palette != null) {
				int baseZ = palette.sample(x, y);
				palette.drawEntity(target, x, offset - baseZ, y, 0, false);
			}
		}
	}

}
