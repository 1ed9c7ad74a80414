/*
 * Holds one placed scenery object and its model. The constructor and createLoadEntry look up the
 * SceneryDefinition by definitionKey, pick palette tables by plane and call buildModelPair,
 * keeping the returned model and layer attachment. Drawing, picking and loadModel reuse the stored
 * model while map.lookupColour reports 0 for the requested flags; otherwise they build a fresh one
 * without storing it. The attachment kept at construction is handed out once by assign or bind,
 * and after that they rebuild it only when useCache is set. Static helpers read a config file,
 * sort keys together with their values and draw a cubic curve.
 */
import java.io.IOException;

public class StaticSceneLoc extends Renderable implements
		SpriteProvider {

	/**
	 * Shape passed to buildModelPair. Shape 11 is built as 10 with size raised by 4 (see
	 * createLoadEntry). getHeight returns it for key -5944.
	 */
	public byte type;
	public byte size;
	/**
	 * Level index into ImageSource.paletteTables and LoadedRegion.heightLayers, also passed to the
	 * layer calls in assign and bind.
	 */
	public byte plane;
	/**
	 * Stored as a short and read back with & 65535, so 40000 is held as -25536 and read as 40000.
	 */
	public short definitionKey;
	/**
	 * Set by the constructor, getCount and computeOffset. When true, createLoadEntry takes
	 * heightLayers[plane] with paletteTables[0], and the object gets neither an overlay nor
	 * caching.
	 */
	public boolean altPalette;
	/**
	 * When true the model is a copy built with flag bit 32768; resetState clears both.
	 */
	public boolean flipped;
	/**
	 * Decides whether assign and bind may rebuild the layer attachment once cachedLayers has been
	 * spent; createSprite can force it on.
	 */
	public boolean useCache;
	public boolean hasOverlay;
	/**
	 * Attachment from the constructor's model entry, consumed and cleared by the first assign or
	 * bind.
	 */
	public LayerState cachedLayers;
	public Model model;

	/**
	 * Shared by all instances; processLoadQueue and clearCache can set it to null.
	 */
	public static BitReverser modelCache = new BitReverser(50);

	/**
	 * Call counters. getHeight2Calls counts computeOffset, tickCalls counts render (modes below
	 * -50 only), applyTransformCalls counts buildModel, checkVisibleCalls counts pick,
	 * isFlippedCalls counts isValid (check true only), clearMergedCalls counts resetState and
	 * mergeWithCalls counts linkNeighbour.
	 */
	public static int getHeight2Calls;
	public static int bindCalls;
	public static int sortByKeyCalls;
	public static int mergeWithCalls;
	public static int getHeightCalls;
	public static int tickCalls;
	public static int renderSubdividedCalls;
	public static int processLoadQueueCalls;
	public static int applyTransformCalls;
	public static int createLoadEntryCalls;
	public static int assignCalls;
	public static int checkVisibleCalls;
	public static int createSpriteCalls;
	public static int clearMergedCalls;
	public static int loadModelCalls;
	public static int reservedCalls;
	public static int resetCalls;
	public static int isFlippedCalls;
	public static int getFootprintCalls;
	public static int getCountCalls;
	public static int isReadyCalls;
	public static int getWidthCalls;

	public StaticSceneLoc(CollisionMap map, SceneryDefinition definition, int x,
			int level, int y, int sizeX, int sizeY, boolean altPal,
			int offsetX, int offsetY, int offsetZ, int offsetW, int type,
			int sizeParam, boolean isFlipped) {
		// Only a definition lodLevel of 1 passes true; the last argument is derived from the size,
		// the constant 2 and the type.
		super(x, y, sizeX, sizeY, offsetX, offsetY, offsetZ, offsetW,
				definition.lodLevel == 1, DefaultServer.computeFlags(sizeParam, 2, type));
		try {
			flipped = isFlipped;
			altPalette = altPal;
			this.type = (byte) type;
			definitionKey = (short) definition.definitionKey;
			// An overlay is never used with the alternate palette. When set, applyTransform
			// creates an RenderJob and passes its first part to transform.
			hasOverlay = definition.interactType != 0 && !altPalette;
			plane = (byte) level;
			size = (byte) sizeParam;
			// Caching needs all four conditions: a multi-sampled map, an animatable definition,
			// the normal palette and a non-zero scene detail.
			useCache = map.isMultiSampled() && definition.animatable
					&& !altPalette && RenderSettings.sceneDetail != 0;
			// Base flags are 1024; a flipped object adds 32768, the bit that resetState later
			// masks out.
			int flags = 1024;
			if (flipped)
				flags |= 32768;
			// Key -122 keeps createLoadEntry's divisor non-zero, and useCache is passed on so that
			// buildModelPair may cache.
			ModelCacheEntry entry = createLoadEntry(-122, map, flags,
					useCache);
			// A null entry leaves model and cachedLayers null, which drawing and picking treat as
			// nothing to draw or hit.
			if (entry != null) {
				cachedLayers = entry.attachment;
				model = entry.model;
				// A flipped object keeps its own copy built with the flipped flags, so
				// resetState's flag change acts on this copy.
				if (flipped)
					model = model.copy((byte) 0, flags, false);
			}
		} catch (RuntimeException runtimeexception) {
			// Each method in this class that has a try rewraps any RuntimeException with its tag
			// and arguments, showing objects only as {...} or null.
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder("qc.<init>(").append(map != null ? "{...}" : "null").append(',')
					.append(definition != null ? "{...}" : "null").append(',').append(x).append(',').append(level)
					.append(',').append(y).append(',').append(sizeX).append(',').append(sizeY).append(',').append(altPal)
					.append(',').append(offsetX).append(',').append(offsetY).append(',').append(offsetZ).append(',')
					.append(offsetW).append(',').append(type).append(',').append(sizeParam).append(',').append(isFlipped)
					.append(')').toString());
		}
	}

	@Override
	public Model createSprite(CollisionMap map, boolean noCache, int flags) {
		try {
			// noCache false switches caching on for good; true leaves useCache unchanged.
			if (!noCache)
				useCache = true;
			createSpriteCalls++;
			// Mode 66 stops loadModel from making its buildModel side call.
			return loadModel((byte) 66, flags, map);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder("qc.C(").append(map != null ? "{...}" : "null").append(',').append(noCache)
					.append(',').append(flags).append(')').toString());
		}
	}

	@Override
	public void render(CollisionMap map, byte mode) {
		try {
			// Draws nothing; only modes below -50 are counted.
			if (mode < -50)
				tickCalls++;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder("qc.N(").append(map != null ? "{...}" : "null").append(',').append(mode)
					.append(')').toString());
		}
	}

	public int getFootprint(int key) {
		try {
			getFootprintCalls++;
			// Only key 4 measures the model. Other keys give 7, a missing model gives 15, and
			// otherwise the result is a quarter of model.getSize(), so a size of 40 gives 10.
			if (key != 4)
				return 7;
			if (model == null)
				return 15;
			return model.getSize() / 4;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("qc.V(").append(key).append(')').toString());
		}
	}

	@Override
	public int getCount(byte key) {
		try {
			getCountCalls++;
			// Side effect: any key from -36 upward turns altPalette on, which changes the palettes
			// used by the next createLoadEntry.
			if (key >= -36)
				altPalette = true;
			return definitionKey & 65535;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("qc.H(").append(key).append(')').toString());
		}
	}

	@Override
	public int computeOffset(int key) {
		try {
			// Any key other than 131910471 turns altPalette off before the height is read; with no
			// model the height is 0.
			if (key != 131910471)
				altPalette = false;
			getHeight2Calls++;
			if (model == null)
				return 0;
			return model.getHeight();
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("qc.T(").append(key).append(')').toString());
		}
	}

	@Override
	public int getHeight(int key) {
		try {
			getHeightCalls++;
			// Only key -5944 returns the shape; any other key returns -73.
			if (key != -5944)
				return -73;
			return type;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("qc.F(").append(key).append(')').toString());
		}
	}

	@Override
	public int getWidth(int key) {
		try {
			getWidthCalls++;
			// Keys below 118 first run bind with no map and token 39. That can spend cachedLayers,
			// and it then runs resetState, which clears flipped.
			if (key < 118)
				bind(null, 39);
			return size;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("qc.B(").append(key).append(')').toString());
		}
	}

	@Override
	public boolean pick(int localX, CollisionMap map, int token,
			int localY) {
		try {
			checkVisibleCalls++;
			// Any token other than 4835 reports a hit without testing the model.
			if (token != 4835)
				return true;
			// Hit tests use flags 65536, so a model is rebuilt whenever the stored model's flags
			// do not match.
			Model loaded = loadModel((byte) 66, 65536, map);
			if (loaded == null)
				return false;
			Camera camera = map.getMaterial();
			// The camera is moved to this object's position before the intersection test, so each
			// call sets the position afresh.
			camera.setTranslation(fineX, heightOffset, fineY);
			return loaded.intersects(localX, localY, camera, false);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder("qc.L(").append(localX).append(',').append(map != null ? "{...}" : "null")
					.append(',').append(token).append(',').append(localY).append(')').toString());
		}
	}

	@Override
	public RenderJob buildModel(byte mode, CollisionMap map) {
		try {
			applyTransformCalls++;
			if (model == null)
				return null;
			Camera camera = map.getMaterial();
			camera.setTranslation(fineX, heightOffset, fineY);
			RenderJob result = null;
			// With a null neighbour, linkNeighbour merges nothing and only counts the call.
			if (mode != -120)
				linkNeighbour(true, (byte) -124, -119, 93, null, -67, null);
			// Without an overlay the model is drawn with null bounds and null is returned, so
			// callers must accept a null job even when a model exists.
			if (hasOverlay)
				result = ScreenBoundsPool.obtain(1, 21534);
			model.draw(camera, result != null ? result.bounds[0] : null, 0);
			return result;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder("qc.J(").append(mode).append(',').append(map != null ? "{...}" : "null")
					.append(')').toString());
		}
	}

	public ModelCacheEntry createLoadEntry(int key, CollisionMap map,
			int flags, boolean check) {
		try {
			createLoadEntryCalls++;
			// (key + 77) / 45 must not be 0, so keys -121 to -33 throw ArithmeticException, which
			// the catch wraps. Callers here pass -122, -123, 28 and -128.
			int unused = -10 / ((key - -77) / 45);
			// The definition is looked up again on every call, using the unsigned key.
			SceneryDefinition definition = SceneryDefinitionLoader.getSceneryDefinition(definitionKey
					& 65535, false);
			PaletteTable altPal;
			PaletteTable palette;
			// The alternate path uses heightLayers at this plane, with paletteTables[0] as the
			// second table.
			if (altPalette) {
				altPal = ImageSource.paletteTables[0];
				palette = LoadedRegion.heightLayers[plane];
			} else {
				palette = ImageSource.paletteTables[plane];
				// On the normal path the second table is the one for the level above. Plane 3 has
				// no such table, so null is passed.
				if (3 > plane) {
					altPal = ImageSource.paletteTables[1 + plane];
				} else {
					altPal = null;
				}
			}
			// Type 11 is built as type 10 with size + 4, so size 1 becomes 5; every other type
			// passes size and type unchanged.
			return definition.buildModelPair(type == 11 ? 4 - -size
					: (int) size, check, palette, map,
					type != 11 ? (int) type : 10, fineX, fineY, heightOffset, -114,
					flags, altPal);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder("qc.M(").append(key).append(',').append(map != null ? "{...}" : "null")
					.append(',').append(flags).append(',').append(check).append(')').toString());
		}
	}

	public Model loadModel(byte mode, int flags, CollisionMap map) {
		try {
			loadModelCalls++;
			// The stored model is reused only when lookupColour returns 0 for its flags and the
			// requested ones. Otherwise a new uncached entry is built and its model is returned
			// without replacing the field.
			if (model != null && map.lookupColour(model.getFlags(), flags) == 0)
				return model;
			ModelCacheEntry entry = createLoadEntry(-123, map, flags, false);
			// Every caller here except resetState passes mode 66, which skips the buildModel side
			// call.
			if (mode != 66)
				buildModel((byte) 53, null);
			// Null when buildModelPair gives no entry.
			if (entry == null)
				return null;
			return entry.model;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder("qc.U(").append(mode).append(',').append(flags).append(',')
					.append(map != null ? "{...}" : "null").append(')').toString());
		}
	}

	@Override
	public boolean isValid(boolean check) {
		try {
			// With check false the answer is false whatever flipped holds.
			if (!check)
				return false;
			isFlippedCalls++;
			return flipped;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("qc.P(").append(check).append(')').toString());
		}
	}

	@Override
	public void resetState(int key) {
		clearMergedCalls++;
		// Clears flipped and removes bit 32768 from the model's flags (-32769 masks it out),
		// undoing what the constructor set.
		flipped = false;
		if (this.model != null)
			this.model.applyFlags(this.model.getFlags() & -32769);
		// Any key other than 6 also runs loadModel with mode -43 and flags -25.
		if (key != 6)
			loadModel((byte) -43, -25, null);
	}

	@Override
	public void assign(int key, CollisionMap map) {
		// Keys -54 to 54 make key / 55 zero and throw ArithmeticException here, outside any
		// wrapping.
		int unused = -17 % (key / 55);
		assignCalls++;
		Object placeholder = null;
		LayerState layers;
		// The constructor's attachment is used once and then cleared. Later calls rebuild it with
		// flags 131072 only when useCache is set; otherwise they do nothing.
		if (cachedLayers == null && useCache) {
			ModelCacheEntry entry = createLoadEntry(28, map, 131072, true);
			layers = entry == null ? null : entry.attachment;
		} else {
			layers = cachedLayers;
			cachedLayers = null;
		}
		if (layers != null)
			LayerUtil.applyLayers(layers, plane, fineX, fineY, null);
	}

	@Override
	public void reset(int key) {
		resetCalls++;
		// Any key other than 17184 also calls getFootprint(76), which only counts and returns 7.
		if (key != 17184)
			getFootprint(76);
		if (this.model != null)
			this.model.resetState();
	}

	@Override
	public void bind(CollisionMap map, int token) {
		bindCalls++;
		Object placeholder = null;
		LayerState layers;
		// Uses the same once-only hand-out as assign.
		if (cachedLayers == null && useCache) {
			ModelCacheEntry entry = createLoadEntry(-128, map, 131072, true);
			layers = entry != null ? entry.attachment : null;
		} else {
			layers = cachedLayers;
			cachedLayers = null;
		}
		if (layers != null)
			AbstractNode.drawLayers(layers, plane, fineX, fineY, null);
		// Any token other than 4257 then clears the flipped state through resetState(-1).
		if (token != 4257)
			resetState(-1);
	}

	@Override
	public void linkNeighbour(boolean flag, byte mode, int dx, int dy,
			ClipGrid other, int level, CollisionMap map) {
		try {
			// (mode + 16) / 62 must not be 0, so modes -77 to 45 throw ArithmeticException.
			int unused = -83 % ((mode - -16) / 62);
			mergeWithCalls++;
			// Only wall and scenery neighbours are merged, and only when both sides have a model;
			// dy is passed to merge before dx.
			if(other instanceof StaticWallObject) {
				StaticWallObject otherSprite = (StaticWallObject) other;
				if(model != null && otherSprite.model != null) {
					model.merge(otherSprite.model, dy, dx, level, flag);
				}
			} else if(other instanceof StaticSceneLoc) {
				StaticSceneLoc otherScene = (StaticSceneLoc) other;
				if(model != null && otherScene.model != null) {
					model.merge(otherScene.model, dy, dx, level, flag);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder("qc.O(").append(flag).append(',').append(mode).append(',').append(dx)
					.append(',').append(dy).append(',').append(other != null ? "{...}" : "null").append(',')
					.append(level).append(',').append(map != null ? "{...}" : "null").append(')').toString());
		}
	}

	@Override
	public boolean isReady(int key) {
		try {
			isReadyCalls++;
			// Side effect: any key other than -3673 overwrites definitionKey with 110, which later
			// lookups then use.
			if (key != -3673)
				definitionKey = 110;
			return useCache;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("qc.D(").append(key).append(')').toString());
		}
	}

	public static void processLoadQueue(byte mode) {
		processLoadQueueCalls++;
		FileHandle file = null;
		try {
			// Polls the async open: while flags is 0 it calls MapDefinition.appendLong and checks
			// again, so this blocks until the loader answers.
			AsyncResult result = SceneRenderer.asyncLoader.openFile(true);
			while (result.flags == 0)
				MapDefinition.appendLong(1L, (byte) -32);
			// Only flags 1 carries a file; any other non-zero result skips reading.
			if (result.flags == 1) {
				file = (FileHandle) result.payload;
				byte[] data = new byte[(int) file.length(13136)];
				int read;
				// Reads until the buffer is full. A read of -1 before then throws, and the empty
				// catch drops the exception, so a short file leaves the config unread.
				for (int offset = 0; data.length > offset; offset += read) {
					read = file.read(data.length - offset, -10022, data,
							offset);
					if (read == -1)
						throw new IOException("EOF");
				}
				Stream stream = new Stream(data);
				// The config is parsed only after the whole file is in memory.
				ConfigReader.readValues(stream, true);
			}
		} catch (Exception exception) {
		}
		try {
			// Closing runs even after a failure, and its own errors are ignored; mode -41 passes 0
			// to close.
			if (file != null)
				file.close(mode + 41);
		} catch (Exception exception) {
		}
		// Any mode other than -41 also drops modelCache.
		if (mode != -41)
			modelCache = null;
	}

	// Quicksort over keys[low..high], moving values along with their keys.
	public static void sortByKey(boolean flag, int[] values, long[] keys,
			int high, int low) {
		try {
			// flag false sorts nothing. high is inclusive, and both arrays must have an element at
			// index high.
			if (flag) {
				sortByKeyCalls++;
				if (low < high) {
					// The middle element is the pivot. It is swapped to high together with its
					// value, then placed at its final slot after partitioning.
					int mid = (low - -high) / 2;
					int pivot = low;
					long key = keys[mid];
					keys[mid] = keys[high];
					keys[high] = key;
					int value = values[mid];
					values[mid] = values[high];
					values[high] = value;
					for (int i = low; high > i; i++) {
						// ~a < ~b means a > b, so keys[i] moves left when it is below the pivot
						// key, or equal to it at an odd i. Equal keys are therefore split by index
						// parity, and the order is ascending.
						if (~((1 & i) + key) < ~keys[i]) {
							long temp = keys[i];
							keys[i] = keys[pivot];
							keys[pivot] = temp;
							int tempValue = values[i];
							values[i] = values[pivot];
							values[pivot++] = tempValue;
						}
					}
					// Example: keys {3, 1, 2} over 0..2. Pivot 1 is swapped to the end, no key
					// moves left, and pivot stays at 0, giving {1, 2, 3} before the recursive
					// calls.
					keys[high] = keys[pivot];
					keys[pivot] = key;
					values[high] = values[pivot];
					values[pivot] = value;
					// Both halves recurse without the pivot; a range where low >= high returns at
					// once.
					sortByKey(true, values, keys, pivot - 1, low);
					sortByKey(flag, values, keys, high, 1 + pivot);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder("qc.S(").append(flag).append(',').append(values != null ? "{...}" : "null")
					.append(',').append(keys != null ? "{...}" : "null").append(',').append(high).append(',')
					.append(low).append(')').toString());
		}
	}

	// Draws a cubic curve as 32 line segments, or a single line when all control points coincide.
	public static void renderSubdivided(int x1, int z1, int mode, int y1,
			int plane, int x2, int z2, int x3, int z3, int y3) {
		try {
			renderSubdividedCalls++;
			// Only mode -4097 draws; any other mode returns with nothing drawn.
			if (mode == -4097) {
				// The straight-line case: the first control point (x2, z1) equals the start (x1,
				// y1), and the second (z3, x3) equals the end (y3, z2).
				if (y1 == z1 && x2 == x1 && x3 == z2 && z3 == y3) {
					LineRenderer.drawLine(-117, plane, z2, y3, x1, y1);
				} else {
					// The curve starts at (x1, y1), has control points (x2, z1) and (z3, x3), and
					// ends at (y3, z2), as the coefficients below show.
					int prevY = y1;
					int prevX = x1;
					int y1x3 = y1 * 3;
					int x1x3 = 3 * x1;
					int z1x3 = 3 * z1;
					int x2x3 = 3 * x2;
					int x3x3 = 3 * x3;
					int z3x3 = 3 * z3;
					// Power-form coefficients: y(t) = y1 + linearY t + squareY t² + cubeY t³, and
					// likewise for x.
					int cubeY = -y1 + z1x3 + (z2 + -x3x3);
					int cubeX = -x1 + (x2x3 + y3) - z3x3;
					int squareY = y1x3 + (-z1x3 + -z1x3 + x3x3);
					int squareX = x1x3 + (-x2x3 + (-x2x3 + z3x3));
					int linearY = -y1x3 + z1x3;
					int linearX = x2x3 + -x1x3;
					// ~step >= -4097 means step <= 4096, so step runs from 128 to 4096 in 32
					// stops, with t = step / 4096.
					for (int step = 128; ~step >= -4097; step += 128) {
						// Java uses only the low five bits of an int shift count, which is 12 for
						// each of these constants, so sq and cube are t² and t³ scaled by 4096.
						int sq = step * step >> -729066932;
						int cube = sq * step >> 140669132;
						int cubeTermY = cube * cubeY;
						int cubeTermX = cube * cubeX;
						int squareTermY = sq * squareY;
						int squareTermX = squareX * sq;
						int linearTermY = linearY * step;
						int linearTermX = linearX * step;
						// At step 4096 the sums reduce to z2 - y1 and y3 - x1, so the last segment
						// ends exactly at (y3, z2). The products exceed int range once a
						// coefficient nears 2^19 in magnitude.
						int nextY = y1 - -(linearTermY + squareTermY + cubeTermY >> 1772163660);
						int nextX = (linearTermX + (squareTermX + cubeTermX) >> -283596404) + x1;
						LineRenderer.drawLine(mode + 4011, plane, nextY,
								nextX, prevX, prevY);
						// Each segment starts where the previous one ended, beginning at (x1, y1).
						prevY = nextY;
						prevX = nextX;
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder("qc.K(").append(x1).append(',').append(z1).append(',').append(mode)
					.append(',').append(y1).append(',').append(plane).append(',').append(x2).append(',').append(z2)
					.append(',').append(x3).append(',').append(z3).append(',').append(y3).append(')').toString());
		}
	}

	public static void clearCache(boolean keep) {
		try {
			// Only keep false drops the shared cache.
			if (!keep)
				modelCache = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("qc.I(").append(keep).append(')').toString());
		}
	}
}
