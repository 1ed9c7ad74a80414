/**
 * A scenery object on a scene tile that holds one model built from a SceneryDefinition, together
 * with its level, size and world position. The constructor and getModel both go through
 * loadModelData, which picks the palette tables by level and dynamic state and asks the definition
 * to build the model and its layer data. The layer data from construction is handed over once, by
 * bind or assign, and then dropped; an animated object rebuilds it on later calls. Picking,
 * drawing and neighbour merging all use the held model, placed through the terrain's camera at
 * worldX, worldY and worldZ. Most methods rethrow runtime failures wrapped by ExceptionWrapper
 * with their arguments, and static counters tally the calls.
 */
public class StaticGroundDecoration extends ClipGridSub1 implements SpriteProvider {

	@Override
	public int getCount(byte b) {
		try {
			if (b >= -36)
				return 106;
			++typeCount;
			// definitionId is stored as a short, so the mask gives back the unsigned definition
			// key; a stored -1, for example, returns 65535.
			return definitionId & 65535;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "jc.H(" + b + ')');
		}
	}

	@Override
	public boolean pick(int b, CollisionMap terrain, int check, int tickDelta) {
		try {
			renderCount++;
			// Picking asks for the model with flag 65536, so it may get a freshly built model
			// rather than the held one.
			Model model = getModel(terrain, 65536, false);
			if (model != null) {
				Camera camera = terrain.getMaterial();
				// The terrain's camera is translated to the object's world position before the
				// model is tested against it.
				camera.setTranslation(worldX, worldY, worldZ);
				return model.intersects(b, tickDelta, camera, false);
			}
			if (check == 4835)
				return false;
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("jc.L(" + b + ','
					+ (terrain != null ? "{...}" : "null") + ',' + check + ','
					+ tickDelta + ')'));
		}
	}

	@Override
	public int getWidth(int i) {
		try {
			if (i < 118)
				return -85;
			rotationCount++;
			return width;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "jc.B(" + i + ')');
		}
	}

	@Override
	public boolean isReady(int i) {
		try {
			dynamicCount++;
			if (i != -3673)
				isValid(false);
			return animated;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "jc.D(" + i + ')');
		}
	}

	@Override
	public void reset(int i) {
		resetCount++;
		if (model != null)
			model.release();
		if (i != 17184)
			width = 123;
	}

	@Override
	public RenderJob buildModel(byte i, CollisionMap terrain) {
		try {
			animCount++;
			if (model == null)
				return null;
			if (i != -120)
				resetState(-116);
			// The camera is set the same way as in pick, so drawing and picking use the same
			// placement.
			Camera camera = terrain.getMaterial();
			camera.setTranslation(worldX, worldY, worldZ);
			RenderJob partGroup = null;
			// Only interactable objects take a part group from ScreenBoundsPool; its first bounds
			// entry goes to draw. All other objects draw with null bounds and return null.
			if (interactable)
				partGroup = ScreenBoundsPool.obtain(1, 21534);
			model.draw(camera,
					partGroup == null ? null : partGroup.bounds[0], 0);
			return partGroup;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					("jc.J(" + i + ',' + (terrain != null ? "{...}" : "null")
							+ ')'));
		}
	}

	@Override
	public int getHeight(int i) {
		try {
			interactCount++;
			if (i != -5944)
				layer = -6;
			return 22;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "jc.F(" + i + ')');
		}
	}

	public static String cachedNameA = null;
	public static String cachedNameB;

	public static void clearCaches(int i) {
		try {
			// Called with 22, both caches get removeAll(0).
			RegionResetHelper.reverser.removeAll(i - 22);
			clearCount++;
			if (i != 22)
				resetValue = -9;
			SceneRenderer2.modelCache.removeAll(i - 22);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("jc.R(" + i + ')'));
		}
	}

	public ModelCacheEntry loadModelData(CollisionMap terrain, byte i,
			boolean hasSecondaryPalette, int flags) {
		try {
			loadCount++;
			SceneryDefinition definition = SceneryDefinitionLoader.getSceneryDefinition(
					definitionId & 65535, false);
			PaletteTable primaryPalette;
			PaletteTable secondaryPalette;
			// A dynamic object takes palette table 0 as its primary and the region's height layer
			// for its level as its secondary. A static one takes its own level's table as the
			// secondary and the next level's table as the primary; at level 1, for example, that
			// is tables 1 and 2. There is no primary from level 3 up.
			if (dynamic) {
				primaryPalette = ImageSource.paletteTables[0];
				secondaryPalette = LoadedRegion.heightLayers[layer];
			} else {
				secondaryPalette = ImageSource.paletteTables[layer];
				if (layer < 3)
					primaryPalette = ImageSource.paletteTables[layer + 1];
				else
					primaryPalette = null;
			}
			if (i != -86)
				return null;
			return definition.buildModelPair(width, hasSecondaryPalette,
					secondaryPalette, terrain, 22, worldX, worldZ, worldY, -122,
					flags, primaryPalette);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					("jc.K(" + (terrain != null ? "{...}" : "null") + ',' + i
							+ ',' + hasSecondaryPalette + ',' + flags + ')'));
		}
	}

	public Model getModel(CollisionMap terrain, int i, boolean hasPalette) {
		try {
			getModelCount++;
			// The held model is reused only when terrain.lookupColour returns 0 for its flags and
			// the requested ones. Otherwise a model is built through loadModelData and returned
			// without being stored in model.
			if (model != null
					&& terrain.lookupColour(model.getFlags(), i) == 0)
				return model;
			ModelCacheEntry modelCacheEntry = loadModelData(terrain, (byte) -86,
					hasPalette, i);
			if (modelCacheEntry == null)
				return null;
			return modelCacheEntry.model;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("jc.I("
					+ (terrain != null ? "{...}" : "null") + ',' + i + ','
					+ hasPalette + ')'));
		}
	}

	@Override
	public Model createSprite(CollisionMap terrain, boolean b, int flags) {
		try {
			modelCount++;
			if (!b)
				getWidth(-66);
			return getModel(terrain, flags, false);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("jc.C("
					+ (terrain != null ? "{...}" : "null") + ',' + b + ','
					+ flags + ')'));
		}
	}

	@Override
	public void resetState(int i) {
		resetStateCount++;
		unlit = false;
		// This strips 0x8000, the bit the constructor adds for unlit objects, so the model's flags
		// agree with unlit now being false.
		if (model != null)
			model.applyFlags(model.getFlags() & ~0x8000);
		if (i != 6)
			resetValue = 37;
	}

	@Override
	public boolean isValid(boolean b) {
		try {
			if (!b)
				isValidLayer(-11, 103);
			flagCount++;
			return unlit;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "jc.P(" + b + ')');
		}
	}

	@Override
	public void render(CollisionMap terrain, byte i) {
		unlitCount++;
		if (i > -50)
			unlit = false;
	}

	@Override
	public void linkNeighbour(boolean flag, byte check, int offsetY, int offsetX,
			ClipGrid other, int offsetZ, CollisionMap terrain) {
		try {
			if (other instanceof StaticGroundDecoration) {
				StaticGroundDecoration otherObject = (StaticGroundDecoration) other;
				if (model != null && otherObject.model != null)
					model.merge(otherObject.model, offsetX, offsetY, offsetZ,
							flag);
			}
			int guard = -94 % ((check - -16) / 62);
			mergeCount++;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("jc.O(" + flag + ','
					+ check + ',' + offsetY + ',' + offsetX + ','
					+ (other != null ? "{...}" : "null") + ',' + offsetZ + ','
					+ (terrain != null ? "{...}" : "null") + ')'));
		}
	}

	/**
	 * The level given at construction; it chooses the palette tables in loadModelData and is
	 * passed on when layers are drawn or applied.
	 */
	public byte layer;
	public static int typeCount;
	public static int rotationCount;
	public short definitionId;
	public static int interactCount;
	/**
	 * The size given at construction, passed to buildModelPair on every build.
	 */
	public byte width;
	public static int spareCount;
	public boolean unlit;
	/**
	 * Layer data left by the constructor's build, waiting for bind or assign to take it.
	 */
	public LayerState layerData;
	public static int dynamicCount;
	public static int getModelCount;
	public static int linkCount;
	public static int flagCount;
	public static int unlitCount;
	public static int loadCount;
	public static int drawCount;

	@Override
	public void bind(CollisionMap terrain, int i) {
		drawCount++;
		LayerState cachedLayerData;
		// Stored layer data is used once and then cleared. With none left, an animated object
		// rebuilds it on each call with flags 131072 and the secondary palette on, while a static
		// one has nothing to draw.
		if (layerData == null && animated) {
			ModelCacheEntry modelCacheEntry = loadModelData(terrain,
					(byte) -86, true, 131072);
			if (modelCacheEntry != null)
				cachedLayerData = modelCacheEntry.attachment;
			else
				cachedLayerData = null;
		} else {
			cachedLayerData = layerData;
			layerData = null;
		}
		if (cachedLayerData != null)
			AbstractNode.drawLayers(cachedLayerData, layer, worldX,
					worldZ, null);
		if (i != 4257)
			cachedNameA = null;
	}

	public boolean animated;
	public static int animCount;
	public static int renderCount;
	public static int resetCount;
	public static int resetValue;
	public static int clearCount;
	public static int layerCheckCount;
	public static int mergeCount;

	@Override
	public void assign(int i, CollisionMap terrain) {
		linkCount++;
		LayerState cachedLayerData;
		// This is the same hand-over as in bind, but the layer data goes to LayerUtil.applyLayers
		// instead of AbstractNode.drawLayers.
		if (layerData == null && animated) {
			ModelCacheEntry modelCacheEntry = loadModelData(terrain,
					(byte) -86, true, 131072);
			if (modelCacheEntry != null)
				cachedLayerData = modelCacheEntry.attachment;
			else
				cachedLayerData = null;
		} else {
			cachedLayerData = layerData;
			layerData = null;
		}
		int guard = 36 % (-i / 55);
		if (cachedLayerData != null)
			LayerUtil.applyLayers(cachedLayerData, layer, worldX,
					worldZ, null);
	}

	public static boolean isValidLayer(int layer, int check) {
		try {
			layerCheckCount++;
			if (check != -32769)
				return false;
			if (layer == 0 || layer == 1 || layer == 2)
				return true;
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("jc.S(" + layer + ','
					+ check + ')'));
		}
	}

	public static void clearNames(byte i) {
		cachedNameA = null;
		cachedNameB = null;
		// A call with i above -55 clears a second time with -55, which does not recurse again.
		if (i > -55)
			clearNames((byte) -55);
	}

	public StaticGroundDecoration(CollisionMap terrain, SceneryDefinition object,
			int plane, int x, int y, int z, boolean isDynamic, int size,
			boolean startUnlit) {
		super(x, y, z, object.solidFlag, object.occludes);
		try {
			// A dynamic object is never interactable, whatever the definition's interact type.
			interactable = (object.interactType != 0 && !isDynamic);
			unlit = startUnlit;
			width = (byte) size;
			dynamic = isDynamic;
			definitionId = (short) object.definitionKey;
			worldX = (short) x;
			worldZ = (short) z;
			layer = (byte) plane;
			// Animation needs a multi-sampled terrain, an animatable definition, a static object
			// and a scene detail other than 0.
			animated = (terrain.isMultiSampled() && object.animatable
					&& !dynamic && RenderSettings.sceneDetail != 0);
			// Flag 1024 is always requested. Unlit objects add 32768, which is 0x8000, the bit
			// that resetState later strips.
			int flags = 1024;
			if (unlit)
				flags |= 32768;
			ModelCacheEntry modelCacheEntry = loadModelData(terrain, (byte) -86,
					animated, flags);
			if (modelCacheEntry != null) {
				// If the build fails, both model and layerData stay null, and later picks and
				// draws go through the null-model paths.
				layerData = modelCacheEntry.attachment;
				model = modelCacheEntry.model;
				// An unlit object keeps model.copy of the built model, made with the same flags,
				// instead of the built model itself.
				if (unlit)
					model = model.copy((byte) 0, flags, false);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("jc.<init>("
					+ (terrain != null ? "{...}" : "null") + ','
					+ (object != null ? "{...}" : "null") + ',' + plane + ','
					+ x + ',' + y + ',' + z + ',' + isDynamic + ','
					+ size + ',' + startUnlit + ')'));
		}
	}

	public Model model;
	public boolean dynamic;
	public static int resetStateCount;
	public boolean interactable;
	public static int modelCount;
}
