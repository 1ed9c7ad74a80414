/**
 * Holds one decoded scenery (loc) type and turns it into renderable models. readDefinition passes
 * each opcode of a definition stream to decodeOpcode until a zero byte ends it. postDecode then
 * fills in interactType and lodLevel where the stream left them at -1. buildModel and
 * buildModelPair look up a shared model in ObjectModels.cache or ObjectModelPairs.cache, keyed by
 * definitionKey, type, rotation and map slot; on a miss they call buildModelVariant, which loads
 * raw parts from ModelCache.modelArchive into modelCache and applies mirroring, rotation,
 * recolours, retextures, scale and offset to a copy. Variable-driven locs resolve through
 * getChildDefinition, and the readiness checks report whether the needed model files are present;
 * shared caches and the archive are locked with synchronized blocks on those objects.
 */
public class SceneryDefinition {
	/** Counters that AmbientSound.resetAll sets back to zero. */
	public static int anInt1149;
	public static int anInt1152;
	public static int anInt1154;
	public static int anInt1160;
	public static int anInt1162;
	public static int anInt1170;
	public static int anInt1171;
	public static int anInt1174;
	public static int anInt1175;
	public static int anInt1180;
	public static int anInt1182;
	public static int anInt1191;
	public static int anInt1196;
	public static int anInt1201;
	public static int anInt1212;

    public int offsetX;
    public boolean animatable;
    public boolean hasAltAction = false;
    public int defaultModelWeight;
    /**
     * -1 until decoded; opcode 19 sets it directly, otherwise postDecode derives 0 or 1.
     */
    public int interactType;
    public short[] recolorTo;
    public boolean disabledBool;
    /**
     * 128 is the value buildModelVariant treats as unscaled on this axis, as with scaleX and
     * scaleZ.
     */
    public int scaleY;
    /**
     * Model file ids, masked to 16 bits when loaded. With modelTypes set, entry i belongs to the
     * type in modelTypes[i] (opcode 1); with modelTypes null the whole list is one multi-part
     * model that buildModelVariant only builds for type 10 (opcode 5).
     */
    public int[] modelIds;
    public int shadowFlag;
    public String name = "null";
    /**
     * Filled by opcode 106 alongside randomModelWeights; randomModelId draws from it and
     * matchesDefaultAnim compares against it.
     */
    public int[] randomModelIds;
    public int clipped;
    /**
     * Sum of the weights read by opcode 106, which adds each weight without resetting, so it
     * totals every opcode 106 read into this definition.
     */
    public int multiWeightTotal;
    public int multiDefault = 1;
    public int offsetZ = 0;
    public int[] extraModelIds;
    /**
     * Bumped on each areModelsReady call; the other static counters here are bumped the same way
     * by one method each, and readCount only when a stream reaches its terminating 0.
     */
    public static int readyCheckCount;
    public byte[] faceAlphas;
    public int animationIndex;
    public static int nameLookupCount;
    /**
     * Signed byte from opcode 29; buildModelVariant adds 64 to it for the ambient value it
     * requests.
     */
    public int contourHeight;
    public static int postDecodeCount;
    /**
     * Created by the first opcode 249; maps a 3-byte key to a StringNode or IntNode, read back by
     * getStringParam and getIntParam.
     */
    public HashTable params;
    public int lightLevel;
    public int[] modelTypes;
    /**
     * Five option slots, written by opcodes 30-34 and 150-154 at index opcode minus the range
     * base, so the two ranges share slots and the later opcode in the stream wins.
     */
    public String[] actions;
    /**
     * Used by buildModelVariant as the x amount for Model.translate, and at rotation 0 a non-zero
     * value requests flag bit 1.
     */
    public int rotateX;
    /**
     * Bumped by hasDynamicContent when its key matches.
     */
    public static int modelsCheckCount;
    public int scaleZ;
    public static int buildModelCount;
    public boolean flatShading;
    /**
     * Shifted left by 10 into the ObjectModels and ObjectModelPairs keys, so it decides which
     * definitions share cached models.
     */
    public int definitionKey;
    public int widthHint;
    public int rotateY;
    public int clipMask;
    public boolean ignoreMinimap;
    /**
     * -1 until decoded; opcode 75 sets it, otherwise postDecode uses 1 when shadowFlag is non-zero
     * and 0 when it is zero.
     */
    public int lodLevel;
    public static int randomModelCount;
    public static int intParamCount;
    /**
     * 0 leaves colours untouched; opcodes 21, 81, 93, 94 and 95 set 1, 2, 3, 4 and 5. Any non-zero
     * mode makes buildModel and buildModelPair work on a copy and call applyColorMode, and mode 3
     * requests flag bits 7 instead of 2.
     */
    public byte colorMode;
    public boolean minimapHidden;
    public static int decodeOpCount;
    public static int buildCount;
    /**
     * Opcode 39 byte times 5, added to 850 to give the contrast buildModelVariant requests.
     */
    public int fadeOffset;
    /**
     * Holds raw models loaded by buildModelVariant, keyed by map slot and model ids; every access
     * here synchronizes on this object.
     */
    public static BitReverser modelCache = new BitReverser(64);
    public boolean solidFlag;
    public boolean wallOrDoor;
    public static int flushCount;
    public int mapIconId;
    public static int readyLoadCount;
    public short[] textureFrom;
    public short[] textureTo;
    public int accessFlags;
    public int soundVolume;
    public boolean isMirrored;
    public int animFrameOffset;
    public int[] secondaryIds;
    public int occlusionMode;
    public static int readCount;
    /**
     * Opcode 77/92 value, -1 when the stream held 65535; getChildDefinition reads it only when
     * varbitId is -1.
     */
    public int varpId;
    public int shadowStrength;
    public int scaleX;
    public int defaultAnimId;
    public static int buildPairCount;
    public boolean occludes;
    /**
     * Set to null by releaseCaches, and by flushPersistentData when its salt is not 11668.
     */
    public static BitReverser animCache = new BitReverser(64);
    /**
     * Decoded loc definitions by id (SceneryDefinitionLoader).
     */
    public static BitReverser reverser = new BitReverser(64);
    public int soundFieldId;
    public boolean restartOnChange;
    public static int matchCount;
    public boolean breakable;
    public boolean hasShadow;
    /**
     * Opcode 77/92 value, -1 when the stream held 65535; when set, getChildDefinition reads it
     * through Camera.readBitField in preference to varpId.
     */
    public int varbitId;
    public short[] recolorFrom;
    /**
     * Child definition ids from opcode 77/92, count + 2 long: slots 0 to count come from the
     * stream and the last slot holds the opcode 92 fallback, or -1 for opcode 77. A -1 entry means
     * no child.
     */
    public int[] multiVarbitIds;
    public boolean clipDisabled;
    /**
     * Set by opcode 78; hasDynamicContent counts it as present when it is not -1.
     */
    public int defaultModelId;
    /**
     * Opcode 81 stores a byte times 256, opcode 93 a full 2-byte value cast to short.
     */
    public short colorOffset;
    public int[] randomModelWeights;
    public boolean hasBlockingFlag;
    public static int childLookupCount;
    public int mapSceneId;
    /**
     * Written only by releaseCaches when force is true.
     */
    public static float unusedFloat;
    public static int unusedCounter;
    /**
     * Four language variants of one label; releaseCaches sets it to null.
     */
    public static ClanChatStrings scrollStrings = new ClanChatStrings("scroll:", "scrollen:", "d\u00e9roulement:", "rolagem:");

    /**
     * Returns true when this definition, or for a variable-driven one any listed child including
     * the fallback slot, has a default model or extra models. Only key -27135 runs the check; any
     * other key returns false without bumping the counter.
     */
    public boolean hasDynamicContent(int key) {
        try {
            if (key != -27135) {
                return false;
            } else {
                ++modelsCheckCount;
                // Without children the answer comes from this definition alone; ~defaultModelId !=
                // 0 means defaultModelId is not -1.
                if (this.multiVarbitIds == null) {
                    return ~this.defaultModelId != 0 || this.extraModelIds != null;
                } else {
                    // Each child is fetched through SceneryDefinitionLoader, so this can decode
                    // other definitions. Example: ids {12, -1, 40} where only 40 has
                    // defaultModelId 7 returns true at index 2; index 1 is skipped.
                    for (int i = 0; this.multiVarbitIds.length > i; ++i) {
                        if (this.multiVarbitIds[i] != -1) {
                            SceneryDefinition child = SceneryDefinitionLoader.getSceneryDefinition(this.multiVarbitIds[i], false);
                            if (child.defaultModelId != -1 || child.extraModelIds != null) {
                                return true;
                            }
                        }
                    }

                    return false;
                }
            }
        } catch (RuntimeException e) {
            // Wraps any runtime failure with a tag naming the method and its argument values, here
            // the key.
            throw ExceptionWrapper.wrap(e, "jh.A(" + key + ')');
        }
    }

    /**
     * Picks one entry of randomModelIds with probability weight / multiWeightTotal, or returns -1
     * when opcode 106 never ran.
     */
    public int randomModelId(int salt) {
        try {
            int i = 39 % ((-79 - salt) / 37);
            ++randomModelCount;
            if (this.randomModelIds != null) {
                // Math.random is below 1, so the roll runs from 0 to multiWeightTotal - 1.
                int weightSum = (int) (Math.random() * this.multiWeightTotal);

                int index;
                // ~a <= ~b is a >= b: each weight the roll reaches is subtracted and skipped.
                // Weights {3, 5}, roll 4: 4 >= 3 leaves 1 at index 1, 1 < 5 stops, giving
                // randomModelIds[1]; rolls 0 to 2 give index 0.
                for (index = 0; ~weightSum <= ~this.randomModelWeights[index]; ++index) {
                    weightSum -= this.randomModelWeights[index];
                }

                return this.randomModelIds[index];
            } else {
                return -1;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jh.B(" + salt + ')');
        }
    }

    /**
     * Returns the string param stored under paramId, or defaultValue when there are no params or
     * no entry for that key.
     */
    public String getStringParam(String defaultValue, int paramId, byte salt) {
        try {
            ++nameLookupCount;
            if (this.params == null) {
                return defaultValue;
            } else {
                // The entry must be a StringNode; an IntNode under the same key makes the cast
                // throw ClassCastException, which the catch wraps.
                StringNode param = (StringNode) this.params.get(paramId, (byte) -30);
                if (param == null) {
                    return defaultValue;
                } else {
                    int i = 5 / ((41 - salt) / 48);
                    return param.value;
                }
            }
        } catch (RuntimeException e) {
            // Object arguments are logged only as {...} or null, never their contents.
            throw ExceptionWrapper.wrap(e, "jh.D(" + (defaultValue != null ? "{...}" : "null") + ',' + paramId + ',' + salt + ')');
        }
    }

    /**
     * Drops the static caches and strings. Afterwards modelCache is null, so the
     * synchronized(modelCache) blocks in buildModelVariant would throw NullPointerException; it
     * belongs after the last model build.
     */
    public static void releaseCaches(boolean force) {
        scrollStrings = null;
        modelCache = null;
        animCache = null;
        if (force) {
            unusedFloat = -0.3019853F;
        }
    }

    /**
     * True when every file in modelIds is ready in ModelCache.modelArchive, and true at once when
     * the definition lists no models.
     */
    public boolean areModelsReady(int salt) {
        try {
            ++readyCheckCount;
            if (this.modelIds == null) {
                return true;
            } else {
                int i = -58 % ((76 - salt) / 38);
                boolean ready = true;
                // The archive stays locked for the whole loop, the same lock buildModelVariant
                // takes around each load.
                synchronized (ModelCache.modelArchive) {
                    for (int j = 0; j < this.modelIds.length; ++j) {
                        // &= does not stop early, so isFileReady runs for every id even after one
                        // reports not ready; 65535 & keeps the low 16 bits of the id.
                        ready &= ModelCache.modelArchive.isFileReady(false, 65535 & this.modelIds[j], 0);
                    }
                }

                return ready;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jh.F(" + salt + ')');
        }
    }

    /**
     * Resolves which child definition the current variable state shows. The index comes from the
     * varbit when varbitId is set, else from the raw varp value, else stays -1. multiVarbitIds
     * must be non-null (opcode 77 or 92), or reading its length throws.
     */
    public SceneryDefinition getChildDefinition(int salt) {
        try {
            ++childLookupCount;
            int selectedIndex = -1;
            if (this.varbitId != -1) {
                selectedIndex = Camera.readBitField(false, this.varbitId);
            } else if (this.varpId != -1) {
                selectedIndex = VarpStore.values[this.varpId];
            }

            // A salt below 113 returns null before any child is looked up.
            if (salt < 113) {
                return null;
            } else if (~selectedIndex > -1 || selectedIndex >= -1 + this.multiVarbitIds.length || this.multiVarbitIds[selectedIndex] == -1) {
                // the last entry is the fallback child
                int defaultVarbit = this.multiVarbitIds[this.multiVarbitIds.length - 1];
                if (~defaultVarbit == 0) {
                    return null;
                } else {
                    return SceneryDefinitionLoader.getSceneryDefinition(defaultVarbit, false);
                }
            } else {
                return SceneryDefinitionLoader.getSceneryDefinition(this.multiVarbitIds[selectedIndex], false);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jh.I(" + salt + ')');
        }
    }

    /**
     * Returns the model for one placed loc of this type: a shared cached model, rebuilt when its
     * flags don't fit, then copied for animation, a half-turn or recolouring as needed. y acts as
     * the rotation passed to buildModelVariant and is masked to 0-3 for animate. Returns null when
     * check is not -2 or when buildModelVariant cannot build the parts yet.
     */
    public Model buildModel(int seed, int check, CollisionMap map, PaletteTable palette, int type, int size, int x, int y, int tileX, int tileY, int tileZ, int flags, PaletteTable palette2, SequenceDefinition sequence) {
        try {
            // Types 5 to 8 (~type == -7 is type 6) all build and cache as type 4.
            if (type == 5 || ~type == -7 || type == 7 || type == 8) {
                type = 4;
            }

            ++buildCount;
            if (check != -2) {
                return null;
            } else {
                // Shift counts use only their low five bits, so these are << 10 and << 3. Example
                // with modelTypes set: definitionKey 5, type 10, y 1 gives 5120 + 80 + 1 = 5201;
                // without modelTypes the type term drops, so every type shares one entry.
                long key = this.modelTypes == null ? (this.definitionKey << 1649171530) - -y : (type << 1678693955) + (this.definitionKey << 1760742026) - -y;
                // Keeps the caller's flags before the extra bits below are ORed in; applyFlags
                // restores them at the end.
                int cacheKey = flags;
                // The shift count works out to 29; slotIndex is shifted as an int before being
                // widened to long.
                key |= (long) (map.slotIndex << 1824805949);
                if (sequence != null) {
                    flags |= sequence.getRequiredFlags(x, tileX, check ^ 0xffffff96, false);
                }

                // ~colorMode == -4 is mode 3, which requests bits 7; any other non-zero mode
                // requests bit 2.
                if (~this.colorMode == -4) {
                    flags |= 7;
                } else if (~this.colorMode != -1) {
                    flags |= 2;
                }

                // Type 10 with y above 3 gets a half-turn further down, so it also requests bits
                // 5.
                if (~type == -11 && y > 3) {
                    flags |= 5;
                }

                Model result;
                synchronized (ObjectModels.cache) {
                    // check is -2 at this point, so get receives 0.
                    result = (Model) ObjectModels.cache.get(key, check + 2);
                }

                // A cached model is reused only when lookupColour of its flags against the wanted
                // flags returns 0; otherwise getPixel merges the two flag sets, and the rebuilt
                // model replaces the entry under the same key.
                if (result == null || map.lookupColour(result.getFlags(), flags) != 0) {
                    if (result != null) {
                        flags = map.getPixel(flags, result.getFlags());
                    }

                    // Passes y as the rotation, so buildModelVariant applies the quarter turns
                    // from y & 3.
                    result = this.buildModelVariant(flags, (byte) 75, type, map, y);
                    if (result == null) {
                        return null;
                    }

                    synchronized (ObjectModels.cache) {
                        ObjectModels.cache.put((byte) 13, result, key);
                    }
                }

                // Tracks whether result is already something other than the object held in
                // ObjectModels.cache; the half-turn and colour steps below copy first when it is
                // not.
                boolean needsTransform = false;
                if (sequence != null) {
                    // animate takes the current result and returns the model used from here on.
                    result = sequence.animate(tileX, x, 3 & y, tileY, flags, (byte) 1, 1527433072, result);
                    needsTransform = true;
                }

                if (type == 10 && ~y < -4) {
                    if (!needsTransform) {
                        needsTransform = true;
                        result = result.copy((byte) 3, flags, true);
                    }

                    result.rotateY(2048);
                }

                if (~this.colorMode != -1) {
                    if (!needsTransform) {
                        result = result.copy((byte) 3, flags, true);
                        needsTransform = true;
                    }

                    // Argument order differs from buildModelPair: palette2 comes before palette
                    // here, followed by tileZ, seed and size.
                    result.applyColorMode(this.colorMode, this.colorOffset, palette2, palette, tileZ, seed, size);
                }

                if (needsTransform) {
                    // Only a copied or animated result gets the caller's original flags back; an
                    // untouched cached model is returned as stored.
                    result.applyFlags(cacheKey);
                }

                return result;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jh.C(" + seed + ',' + check + ',' + (map != null ? "{...}" : "null") + ',' + (palette != null ? "{...}" : "null") + ',' + type + ',' + size + ',' + x + ',' + y + ',' + tileX + ',' + tileY + ',' + tileZ + ',' + flags + ',' + (palette2 != null ? "{...}" : "null") + ',' + (sequence != null ? "{...}" : "null") + ')');
        }
    }

    /**
     * Works like buildModel but caches a ModelCacheEntry that can carry merged layer data, and
     * always returns a copy. seed plays the rotation role and tileY is the flag set. With force
     * true the build also requests bit 131072, and model.mergeLayers(null) is stored as the
     * attachment.
     */
    public ModelCacheEntry buildModelPair(int seed, boolean force, PaletteTable palette, CollisionMap map, int type, int size, int x, int y, int tileX, int tileY, PaletteTable palette2) {
        try {
            ++buildPairCount;
            if (type == 5 || type == 6 || type == 7 || type == 8) {
                type = 4;
            }

            // Same key layout as buildModel: the shifts are << 10 and << 3 with seed as the low
            // part, then slotIndex << 29.
            long key = this.modelTypes == null ? seed + (this.definitionKey << -1594248406) : seed + (type << 1441513091) + (this.definitionKey << 1680038602);
            key |= (long) (map.slotIndex << -1571642915);
            int cacheKey = tileY;
            // Mode 3 requests bits 7 and other non-zero modes bit 2, exactly as in buildModel.
            if (this.colorMode == 3) {
                cacheKey |= 7;
            } else if (~this.colorMode != -1) {
                cacheKey |= 2;
            }

            ModelCacheEntry cached;
            synchronized (ObjectModelPairs.cache) {
                // Passes 0, the same value buildModel passes as check + 2.
                cached = (ModelCacheEntry) ObjectModelPairs.cache.get(key, 0);
            }

            if (tileX >= -89) {
                this.colorMode = 85;
            }

            Model model = cached == null ? null : cached.model;
            LayerState data = null;
            // Same reuse test as buildModel: a 0 from lookupColour keeps the cached model and its
            // attachment, anything else rebuilds and replaces the entry.
            if (model == null || map.lookupColour(model.getFlags(), cacheKey) != 0) {
                if (model != null) {
                    cacheKey = map.getPixel(cacheKey, model.getFlags());
                }

                // Bits needed only for the build (5 for the half-turn, 131072 for layers) go into
                // adjustedKey, while cacheKey stays the set that applyFlags restores.
                int adjustedKey = cacheKey;
                if (type == 10 && seed > 3) {
                    adjustedKey |= 5;
                }

                if (force) {
                    adjustedKey |= 131072;
                }

                model = this.buildModelVariant(adjustedKey, (byte) 75, type, map, seed);
                if (model == null) {
                    return null;
                }

                // ~seed < -4 is seed above 3. The half-turn is applied to the model that gets
                // cached here, whereas buildModel applies it to a copy on each call.
                if (~type == -11 && ~seed < -4) {
                    model.rotateY(2048);
                }

                if (force) {
                    // Merged after any half-turn, from the model as it will be cached; without
                    // force the entry's attachment stays null.
                    data = model.mergeLayers(null);
                }

                model.applyFlags(cacheKey);
                cached = new ModelCacheEntry();
                cached.attachment = data;
                cached.model = model;
                synchronized (ObjectModelPairs.cache) {
                    ObjectModelPairs.cache.put((byte) 13, cached, key);
                }
            } else {
                model = cached.model;
                data = cached.attachment;
            }

            if (~this.colorMode != -1) {
                // applyColorMode runs on the copy rather than the cached model, and the copy's
                // flags are then reset to tileY.
                Model processed = model.copy((byte) 0, cacheKey, true);
                processed.applyColorMode(this.colorMode, this.colorOffset, palette, palette2, size, y, x);
                processed.applyFlags(tileY);
                model = processed;
            } else {
                model = model.copy((byte) 0, tileY, true);
            }

            // Every call fills and returns the same SceneEntries.shared object, so a caller must
            // take model and attachment out before the next call overwrites them.
            ModelCacheEntry result = SceneEntries.shared;
            result.attachment = data;
            result.model = model;
            return result;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jh.E(" + seed + ',' + force + ',' + (palette != null ? "{...}" : "null") + ',' + (map != null ? "{...}" : "null") + ',' + type + ',' + size + ',' + x + ',' + y + ',' + tileX + ',' + tileY + ',' + (palette2 != null ? "{...}" : "null") + ')');
        }
    }

    /**
     * Returns the int param stored under paramId, read from IntNode.index, or defaultValue when
     * there are no params or no entry.
     */
    public int getIntParam(int defaultValue, int paramId, byte salt) {
        try {
            ++intParamCount;
            if (this.params == null) {
                return defaultValue;
            } else {
                int j = -54 / ((55 - salt) / 32);
                // A StringNode under this key makes the cast throw ClassCastException, which the
                // catch wraps.
                IntNode intParam = (IntNode) this.params.get(paramId, (byte) -30);
                if (intParam == null) {
                    return defaultValue;
                } else {
                    return intParam.index;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jh.H(" + defaultValue + ',' + paramId + ',' + salt + ')');
        }
    }

    /**
     * Tells whether the model files needed to build the given type are ready, following the same
     * choices buildModelVariant makes. A true flag also sets occludes.
     */
    public boolean areModelsLoadedFor(int type, boolean flag) {
        try {
            if (flag) {
                this.occludes = true;
            }

            ++readyLoadCount;
            // Typed list: only the first entry whose type matches is checked; an unlisted type
            // reports true, and buildModelVariant returns null for it without loading anything.
            if (modelTypes != null) {
                synchronized (ModelCache.modelArchive) {
                    for (int i = 0; ~i > ~modelTypes.length; ++i) {
                        if (modelTypes[i] == type) {
                            return ModelCache.modelArchive.isFileReady(false, 65535 & modelIds[i], 0);
                        }
                    }

                    return true;
                }
            } else if (modelIds == null) {
                return true;
            } else if (type != 10) {
                return true;
            } else {
                boolean ready = true;
                synchronized (ModelCache.modelArchive) {
                    for (int i = 0; modelIds.length > i; ++i) {
                        // As in areModelsReady, every file is queried with no early exit.
                        ready &= ModelCache.modelArchive.isFileReady(false, 65535 & modelIds[i], 0);
                    }

                    return ready;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jh.P(" + type + ',' + flag + ')');
        }
    }

    /**
     * Builds a positioned model for one type and rotation from the raw model files. A raw model is
     * loaded once per key into modelCache, and every call then works on its copy: lighting,
     * mirroring, rotation, recolour, retexture, scale and translation are applied there, and its
     * flags are reset to the caller's. Returns null for a type with no model, an empty list, or a
     * part whose file is not loaded yet.
     */
    public Model buildModelVariant(int flags, byte check, int type, CollisionMap collisionMap, int rotation) {
        try {
            ++buildModelCount;
            // Ambient is contourHeight + 64 and contrast is 850 + fadeOffset; contourHeight -10
            // and fadeOffset 10 give 54 and 860. A cached model built with other values gets bits
            // 2048 and 4096 and is corrected on the copy.
            int lightAmbient = this.contourHeight - -64;
            int lightAttenuation = 850 + this.fadeOffset;
            int cacheKey = flags;
            // ~type == -3 is type 2 and ~rotation < -4 is rotation above 3; the XOR lets that case
            // cancel isMirrored. Example: isMirrored true, type 2, rotation 5 gives no mirror.
            boolean mirrored = this.isMirrored ^ (~type == -3 && ~rotation < -4);
            if (mirrored) {
                flags |= 16;
            }

            // At rotation 0 only an axis that is actually scaled or offset requests its bit (1 or
            // 4); any other rotation requests 13, which is bits 1, 4 and 8.
            if (rotation == 0) {
                if (this.scaleX != 128 || this.rotateX != 0) {
                    flags |= 1;
                }

                if (this.scaleZ != 128 || ~this.offsetZ != -1) {
                    flags |= 4;
                }
            } else {
                flags |= 13;
            }

            // Bit 2 follows scaleY and rotateY whatever the rotation; recolour and retexture lists
            // add 8192 and 16384.
            if (this.scaleY != 128 || ~this.rotateY != -1) {
                flags |= 2;
            }

            if (this.recolorFrom != null) {
                flags |= 8192;
            }

            if (this.textureFrom != null) {
                flags |= 16384;
            }

            Object object = null;
            Model model;
            // Without modelTypes the list is one multi-part model built only for type 10 (~type !=
            // -11 means type is not 10).
            if (this.modelTypes == null) {
                if (~type != -11) {
                    return null;
                }

                if (this.modelIds == null) {
                    return null;
                }

                int count = this.modelIds.length;
                if (~count == -1) {
                    return null;
                }

                // The key starts from the map slot and folds in each id as key = 67783 * key + id.
                // Slot 0 with ids {100, 200} gives 100, then 6778500.
                long key = (long) collisionMap.slotIndex;

                for (int i = 0; count > i; ++i) {
                    key = 67783L * key + (long) this.modelIds[i];
                }

                synchronized (modelCache) {
                    // check - 75 is 0 for the usual check of 75.
                    model = (Model) modelCache.get(key, check - 75);
                }

                if (model != null) {
                    if (lightAmbient != model.getAmbient()) {
                        flags |= 2048;
                    }

                    if (~lightAttenuation != ~model.getContrast()) {
                        flags |= 4096;
                    }
                }

                // Rebuilds when nothing is cached or lookupColour reports a mismatch; 0xf81f is
                // ORed into the load flags, and for a stale entry getPixel merges in its flags.
                if (model == null || ~collisionMap.lookupColour(model.getFlags(), flags) != -1) {
                    int loadFlags = flags | 0xf81f;
                    if (model != null) {
                        loadFlags = collisionMap.getPixel(loadFlags, model.getFlags());
                    }

                    ArchiveEntry entry = null;
                    // ModelParts.parts is a shared static scratch array, so it stays locked until
                    // the merged ArchiveEntry has been made from it.
                    synchronized (ModelParts.parts) {
                        for (int i = 0; ~i > ~count; ++i) {
                            synchronized (ModelCache.modelArchive) {
                                entry = ModelLoader.load(ModelCache.modelArchive, true, 0, 65535 & this.modelIds[i]);
                            }

                            if (entry == null) {
                                // Any part not yet available ends the build with null, before
                                // anything is cached.
                                return null;
                            }

                            if (count > 1) {
                                ModelParts.parts[i] = entry;
                            }
                        }

                        // several parts are merged into one entry
                        if (~count < -2) {
                            // ~count < -2 means more than one part; a single part is used as
                            // loaded and never goes through ModelParts.parts.
                            entry = new ArchiveEntry(ModelParts.parts, count);
                        }
                    }

                    // The new model replaces any stale entry under the same key.
                    model = collisionMap.createVertexBuffer(entry, loadFlags, HorizontalGradientOperation.unusedThreshold, lightAmbient, lightAttenuation);
                    synchronized (modelCache) {
                        modelCache.put((byte) 13, model, key);
                    }
                }
            } else {
                // Typed list: the first entry whose type equals the requested type is used, and an
                // unlisted type returns null.
                int index = -1;

                for (int i = 0; this.modelTypes.length > i; ++i) {
                    if (~this.modelTypes[i] == ~type) {
                        index = i;
                        break;
                    }
                }

                if (index == -1) {
                    return null;
                }

                // The shift count works out to 29, so the map slot sits above the model id; the
                // load below masks the id back out with 65535.
                int modelKey = collisionMap.slotIndex << -476049571 | this.modelIds[index];
                synchronized (modelCache) {
                    model = (Model) modelCache.get((long) modelKey, 0);
                }

                if (model != null) {
                    if (~lightAmbient != ~model.getAmbient()) {
                        flags |= 2048;
                    }

                    if (~model.getContrast() != ~lightAttenuation) {
                        flags |= 4096;
                    }
                }

                // Same reuse rule as the untyped branch above, keyed by slot and single model id.
                if (model == null || ~collisionMap.lookupColour(model.getFlags(), flags) != -1) {
                    int loadFlags = flags | 0xf81f;
                    if (model != null) {
                        loadFlags = collisionMap.getPixel(loadFlags, model.getFlags());
                    }

                    ArchiveEntry entry;
                    synchronized (ModelCache.modelArchive) {
                        entry = ModelLoader.load(ModelCache.modelArchive, true, 0, 65535 & modelKey);
                    }

                    if (entry == null) {
                        return null;
                    }

                    model = collisionMap.createVertexBuffer(entry, loadFlags, HorizontalGradientOperation.unusedThreshold, lightAmbient, lightAttenuation);
                    synchronized (modelCache) {
                        modelCache.put((byte) 13, model, modelKey);
                    }
                }
            }

            // All later steps act on result, the return of copy, not on the object held in
            // modelCache.
            Model result = model.copy((byte) 0, flags, true);
            if (~model.getAmbient() != ~lightAmbient) {
                result.setAmbient(lightAmbient);
            }

            if (~model.getContrast() != ~lightAttenuation) {
                result.setContrast(lightAttenuation);
            }

            if (mirrored) {
                result.mirror();
            }

            // Type 4 with rotation above 3 gets an extra rotateY(2048) and a shift of 45 on x and
            // -45 on z before the quarter turns.
            if (~type == -5 && rotation > 3) {
                result.rotateY(2048);
                result.translate(45, 0, -45);
            }

            // Only the low two bits choose the quarter turn: 1, 2 and 3 call rotateY with 4096,
            // 8192 and 12288, and 0 leaves it. Example: rotation 6 becomes 2.
            rotation &= 3;
            if (~rotation != -2) {
                if (rotation == 2) {
                    result.rotateY(8192);
                } else if (rotation == 3) {
                    result.rotateY(12288);
                }
            } else {
                result.rotateY(4096);
            }

            if (check != 75) {
                buildModelVariant(73, (byte) -15, 35, null, 106);
            }

            // Opcode 40 fills recolorFrom and recolorTo in pairs, so they have equal length;
            // opcode 41 does the same for the texture arrays.
            if (this.recolorFrom != null) {
                for (int i = 0; ~i > ~this.recolorFrom.length; ++i) {
                    result.recolor(this.recolorFrom[i], this.recolorTo[i]);
                }
            }

            if (this.textureFrom != null) {
                for (int i = 0; this.textureFrom.length > i; ++i) {
                    result.retexture(this.textureFrom[i], this.textureTo[i]);
                }
            }

            // Scale and translation run only when a value differs from its default of 128 or 0;
            // ~scaleZ != -129 means scaleZ is not 128.
            if (this.scaleX != 128 || this.scaleY != 128 || ~this.scaleZ != -129) {
                result.scale(this.scaleX, this.scaleY, this.scaleZ);
            }

            if (this.rotateX != 0 || ~this.rotateY != -1 || this.offsetZ != 0) {
                // rotateX, rotateY and offsetZ are the x, y and z amounts for translate.
                result.translate(this.rotateX, this.rotateY, this.offsetZ);
            }

            // Restores the flag set the caller passed, dropping the bits added for this build.
            result.applyFlags(cacheKey);
            return result;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jh.L(" + flags + ',' + check + ',' + type + ',' + (collisionMap != null ? "{...}" : "null") + ',' + rotation + ')');
        }
    }

    /**
     * Decodes a definition stream one opcode byte at a time until a 0 byte ends it; each
     * decodeOpcode call gets salt -161.
     */
    public void readDefinition(byte check, Stream buffer) {
        try {
            while (true) {
                int opcode = buffer.readUnsignedByte(-97);
                if (~opcode == -1) {
                    if (check != -8) {
                        this.clipped = -2;
                    }

                    // Reached only when the terminating 0 is read, so readCount counts complete
                    // streams.
                    ++readCount;
                    return;
                }

                this.decodeOpcode(-161, opcode, buffer);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jh.O(" + check + ',' + (buffer != null ? "{...}" : "null") + ')');
        }
    }

    /**
     * Writes the flagged varp values to a file obtained from SceneRenderer.asyncLoader, then
     * records the save time. Failures while opening, writing or closing are swallowed, and the
     * save time and flag are updated either way.
     */
    public static void flushPersistentData(int salt) {
        try {
            ++flushCount;
            FileHandle file = null;

            try {
                AsyncResult request = SceneRenderer.asyncLoader.openFile(true);

                // Status 0 means still pending; the loop spins, calling
                // MapDefinition.appendLong(1L, ...) each pass, until the status changes.
                while (~request.flags == -1) {
                    MapDefinition.appendLong(1L, (byte) -32);
                }

                // Only status 1 carries a FileHandle in payload; any other status skips the write.
                if (~request.flags == -2) {
                    file = (FileHandle) request.payload;
                    // Layout: version byte 1, a short entry count, then 6 bytes per entry (short
                    // index, int value). The buffer is sized from Preferences.entryCount, so that
                    // count must equal the number of flagged indices; two flagged varps give 3 +
                    // 12 = 15 bytes.
                    Stream out = new Stream(3 + 6 * Preferences.entryCount);
                    out.writeByte(1, (byte) -118);
                    out.writeShort(Preferences.entryCount, false);

                    // Walks every index of VarpStore.values, so CollisionMap.flagArray must be at
                    // least that long.
                    for (int i = 0; ~i > ~VarpStore.values.length; ++i) {
                        if (CollisionMap.flagArray[i]) {
                            out.writeShort(i, false);
                            out.writeInt(VarpStore.values[i], 871);
                        }
                    }

                    // Writes out.offset bytes, the length actually filled, not the allocated size.
                    file.write(out.buffer, out.offset, -16644, 0);
                }
            } catch (Exception e) {
            }

            try {
                if (salt != 11668) {
                    animCache = null;
                }

                // Runs even when the write failed, since the first try swallows its exceptions;
                // any handle that was obtained is closed here.
                if (file != null) {
                    file.close(0);
                }
            } catch (Exception e) {
            }

            // Updated whatever happened above, and saveRequested is cleared, so a failed write
            // does not reach the caller.
            SaveState.lastSaveTime = TimeClock.monotonicTime(salt - 11646);
            SceneObjectArray.saveRequested = false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jh.J(" + salt + ')');
        }
    }

    /**
     * True when anim equals defaultAnimId or any entry of randomModelIds; -1 never matches, even
     * when defaultAnimId is -1.
     */
    public boolean matchesDefaultAnim(int anim, byte check) {
        try {
            ++matchCount;
            if (anim == -1) {
                return false;
            } else if (check != -62) {
                this.occludes = true;
            }

            if (anim == this.defaultAnimId) {
                return true;
            } else if (this.randomModelIds != null) {
                for (int i = 0; this.randomModelIds.length > i; ++i) {
                    if (anim == this.randomModelIds[i]) {
                        return true;
                    }
                }

                return false;
            } else {
                return false;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jh.G(" + anim + ',' + check + ')');
        }
    }

    /**
     * Fills in values the stream left at -1. interactType becomes 1 when the loc has models
     * buildable as type 10 (an untyped list, or a typed list whose first type is 10) or any of the
     * five actions is set, else 0; a value from opcode 19 is kept.
     */
    public void postDecode(int check) {
        ++postDecodeCount;
        if (~this.interactType == 0) {
            this.interactType = 0;
            // Example: a typed list with types {0, 10} does not count here because only the first
            // type is checked, though an action still makes it 1.
            if (this.modelIds != null && (this.modelTypes == null || ~this.modelTypes[0] == -11)) {
                this.interactType = 1;
            }

            // ~i > -6 is i < 5, the five slots of actions.
            for (int i = 0; ~i > -6; ++i) {
                if (this.actions[i] != null) {
                    this.interactType = 1;
                    break;
                }
            }
        }

        if (check < 17) {
            this.clipped = -41;
        }

        // With the default shadowFlag of 2 this gives 1; opcode 17 clears shadowFlag and gives 0.
        if (~this.lodLevel == 0) {
            this.lodLevel = this.shadowFlag != 0 ? 1 : 0;
        }
    }

    /**
     * Applies one opcode and its operands to the fields; an opcode no branch matches reads
     * nothing, so the next byte is taken as the next opcode. readDefinition always passes salt
     * -161, so the areModelsLoadedFor call below is skipped.
     */
    public void decodeOpcode(int salt, int opcode, Stream buffer) {
        ++decodeOpCount;
        if (salt != -161) {
            this.areModelsLoadedFor(24, true);
        }

        // Opcode 1: a count, then count pairs of a 2-byte model id and a 1-byte type. When models
        // are already set and LoaderOptions.overrideModels is not true, the 3 bytes per pair are
        // skipped so the first list stays. A count of 0 changes nothing.
        if (~opcode == -2) {
            int count = buffer.readUnsignedByte(-29);
            if (count > 0) {
                if (this.modelIds != null && LoaderOptions.overrideModels != true) {
                    buffer.offset += count * 3;
                } else {
                    this.modelTypes = new int[count];
                    this.modelIds = new int[count];

                    for (int i = 0; count > i; ++i) {
                        this.modelIds[i] = buffer.readUnsignedShort((byte) 48);
                        this.modelTypes[i] = buffer.readUnsignedByte(-16);
                    }
                }
            }
        } else if (~opcode == -3) {
            this.name = buffer.readString(false);
        } else if (~opcode != -6) {
            // Opcode 14, in the matching else near the end, sets multiDefault from one byte.
            if (opcode != 14) {
                if (~opcode == -16) {
                    this.clipMask = buffer.readUnsignedByte(-80);
                } else if (opcode != 17) {
                    if (opcode == 18) {
                        this.solidFlag = false;
                    } else if (~opcode == -20) {
                        this.interactType = buffer.readUnsignedByte(-127);
                    } else if (opcode != 21) {
                        if (opcode != 22) {
                            if (opcode == 23) {
                                this.occlusionMode = 1;
                            } else if (opcode != 24) {
                                if (~opcode == -28) {
                                    this.shadowFlag = 1;
                                } else if (~opcode == -29) {
                                    this.shadowStrength = buffer.readUnsignedByte(-25);
                                } else if (~opcode != -30) {
                                    if (opcode == 39) {
                                        // A signed byte times 5: byte -4 gives -20, so a contrast
                                        // of 830 in buildModelVariant.
                                        this.fadeOffset = buffer.readByte(false) * 5;
                                    } else if (opcode >= 30 && opcode < 35) {
                                        this.actions[-30 + opcode] = buffer.readString(false);
                                        if (this.actions[-30 + opcode].equalsIgnoreCase(Entity.hiddenStrings.getString(25, FlagStore.language))) {
                                            this.actions[opcode - 30] = null;
                                        }
                                    } else if (opcode == 40) {
                                        // Opcode 40: count pairs of 2-byte colours; the short cast
                                        // keeps the low 16 bits, so 65535 is stored as -1.
                                        int count = buffer.readUnsignedByte(-53);
                                        this.recolorTo = new short[count];
                                        this.recolorFrom = new short[count];

                                        for (int i = 0; i < count; ++i) {
                                            this.recolorFrom[i] = (short) buffer.readUnsignedShort((byte) 48);
                                            this.recolorTo[i] = (short) buffer.readUnsignedShort((byte) 48);
                                        }
                                    } else if (~opcode == -42) {
                                        int count = buffer.readUnsignedByte(salt + 156);
                                        this.textureFrom = new short[count];
                                        this.textureTo = new short[count];

                                        for (int i = 0; ~count < ~i; ++i) {
                                            this.textureFrom[i] = (short) buffer.readUnsignedShort((byte) 48);
                                            this.textureTo[i] = (short) buffer.readUnsignedShort((byte) 48);
                                        }
                                    } else if (~opcode == -43) {
                                        // Opcode 42: one signed byte per face.
                                        int count = buffer.readUnsignedByte(-106);
                                        this.faceAlphas = new byte[count];

                                        for (int i = 0; ~count < ~i; ++i) {
                                            this.faceAlphas[i] = buffer.readByte(false);
                                        }
                                    } else if (~opcode == -63) {
                                        this.isMirrored = true;
                                    } else if (~opcode == -65) {
                                        this.hasShadow = false;
                                    } else if (opcode == 65) {
                                        this.scaleX = buffer.readUnsignedShort((byte) 48);
                                    } else if (~opcode != -67) {
                                        if (opcode == 67) {
                                            this.scaleZ = buffer.readUnsignedShort((byte) 48);
                                        } else if (opcode != 69) {
                                            if (~opcode == -71) {
                                                // Opcodes 70, 71 and 72 read signed shorts, so these
                                                // offsets can be negative.
                                                this.rotateX = buffer.readShort(71);
                                            } else if (opcode != 71) {
                                                if (~opcode == -73) {
                                                    this.offsetZ = buffer.readShort(salt + 288);
                                                } else if (~opcode == -74) {
                                                    this.hasBlockingFlag = true;
                                                } else if (opcode == 74) {
                                                    this.clipDisabled = true;
                                                } else if (~opcode != -76) {
                                                    // Opcodes 77 and 92: varbit and varp ids (65535
                                                    // means none), for 92 a fallback id, then a byte
                                                    // count and count + 1 child ids. The array gets
                                                    // count + 2 slots so the fallback lands in the last
                                                    // one. Example: count 2 reads three ids into slots 0
                                                    // to 2, and slot 3 holds the fallback, -1 for opcode
                                                    // 77.
                                                    if (~opcode == -78 || opcode == 92) {
                                                        this.varbitId = buffer.readUnsignedShort((byte) 48);
                                                        if (~this.varbitId == -65536) {
                                                            this.varbitId = -1;
                                                        }

                                                        this.varpId = buffer.readUnsignedShort((byte) 48);
                                                        if (~this.varpId == -65536) {
                                                            this.varpId = -1;
                                                        }

                                                        int fallback = -1;
                                                        if (opcode == 92) {
                                                            fallback = buffer.readUnsignedShort((byte) 48);
                                                            if (fallback == 65535) {
                                                                fallback = -1;
                                                            }
                                                        }

                                                        int count = buffer.readUnsignedByte(-118);
                                                        this.multiVarbitIds = new int[2 + count];

                                                        // ~i >= ~count is i <= count, hence count + 1 reads.
                                                        for (int i = 0; ~i >= ~count; ++i) {
                                                            this.multiVarbitIds[i] = buffer.readUnsignedShort((byte) 48);
                                                            if (this.multiVarbitIds[i] == 65535) {
                                                                this.multiVarbitIds[i] = -1;
                                                            }
                                                        }

                                                        this.multiVarbitIds[1 + count] = fallback;
                                                    } else if (opcode == 78) {
                                                        this.defaultModelId = buffer.readUnsignedShort((byte) 48);
                                                        // Opcodes 78 and 79 both write defaultModelWeight,
                                                        // so the later one in the stream wins.
                                                        this.defaultModelWeight = buffer.readUnsignedByte(salt ^ 174);
                                                    } else if (opcode == 79) {
                                                        // Opcode 79: widthHint, offsetX, a weight, then a
                                                        // byte count of 2-byte extra model ids.
                                                        this.widthHint = buffer.readUnsignedShort((byte) 48);
                                                        this.offsetX = buffer.readUnsignedShort((byte) 48);
                                                        this.defaultModelWeight = buffer.readUnsignedByte(-64);
                                                        int count = buffer.readUnsignedByte(salt ^ 216);
                                                        this.extraModelIds = new int[count];

                                                        for (int i = 0; i < count; ++i) {
                                                            this.extraModelIds[i] = buffer.readUnsignedShort((byte) 48);
                                                        }
                                                    } else if (opcode == 81) {
                                                        this.colorMode = 2;
                                                        // Opcode 81 stores the byte times 256, so 3 becomes
                                                        // 768; opcode 93 instead stores a full 2-byte value.
                                                        this.colorOffset = (short) (buffer.readUnsignedByte(-10) * 256);
                                                    } else if (~opcode != -83) {
                                                        if (~opcode == -89) {
                                                            this.animatable = false;
                                                        } else if (~opcode == -90) {
                                                            this.restartOnChange = false;
                                                        } else if (opcode == 90) {
                                                            this.hasAltAction = true;
                                                        } else if (~opcode != -92) {
                                                            if (opcode != 93) {
                                                                if (opcode == 94) {
                                                                    this.colorMode = 4;
                                                                } else if (opcode == 95) {
                                                                    this.colorMode = 5;
                                                                } else if (opcode == 96) {
                                                                    this.occludes = true;
                                                                } else if (~opcode != -98) {
                                                                    if (opcode == 98) {
                                                                        this.ignoreMinimap = true;
                                                                    } else if (opcode != 99) {
                                                                        if (~opcode != -101) {
                                                                            if (~opcode == -102) {
                                                                                this.clipped = buffer.readUnsignedByte(-10);
                                                                            } else if (~opcode == -103) {
                                                                                this.mapSceneId = buffer.readUnsignedShort((byte) 48);
                                                                            } else if (opcode == 103) {
                                                                                this.occlusionMode = 0;
                                                                            } else if (opcode == 104) {
                                                                                this.soundVolume = buffer.readUnsignedByte(-128);
                                                                            } else if (opcode == 105) {
                                                                                this.minimapHidden = true;
                                                                            } else if (~opcode == -107) {
                                                                                // Opcode 106: count pairs of a 2-byte model id and a
                                                                                // 1-byte weight; the weights add onto
                                                                                // multiWeightTotal.
                                                                                int count = buffer.readUnsignedByte(salt ^ 180);
                                                                                this.randomModelWeights = new int[count];
                                                                                this.randomModelIds = new int[count];

                                                                                for (int i = 0; count > i; ++i) {
                                                                                    this.randomModelIds[i] = buffer.readUnsignedShort((byte) 48);
                                                                                    int weight = buffer.readUnsignedByte(salt + 143);
                                                                                    this.randomModelWeights[i] = weight;
                                                                                    this.multiWeightTotal += weight;
                                                                                }
                                                                            } else if (~opcode == -108) {
                                                                                this.lightLevel = buffer.readUnsignedShort((byte) 48);
                                                                            } else if (~opcode <= -151 && ~opcode > -156) {
                                                                                this.actions[opcode - 150] = buffer.readString(false);
                                                                                if (!ConnectionFlags.extendedActionsEnabled || this.actions[opcode - 150].equalsIgnoreCase(Entity.hiddenStrings.getString(25, FlagStore.language))) {
                                                                                    this.actions[opcode - 150] = null;
                                                                                }
                                                                            } else if (~opcode == -161) {
                                                                                // Opcode 160: a byte count of 2-byte ids.
                                                                                int count = buffer.readUnsignedByte(-61);
                                                                                this.secondaryIds = new int[count];

                                                                                for (int i = 0; count > i; ++i) {
                                                                                    this.secondaryIds[i] = buffer.readUnsignedShort((byte) 48);
                                                                                }
                                                                            } else if (opcode == 249) {
                                                                                // Opcode 249: the table is sized once, on the first
                                                                                // 249, from that count through
                                                                                // HashUtil.roundUpPowerOfTwo; later 249s add to the
                                                                                // same table.
                                                                                int count = buffer.readUnsignedByte(-17);
                                                                                if (this.params == null) {
                                                                                    int capacity = HashUtil.roundUpPowerOfTwo(count, 20867);
                                                                                    this.params = new HashTable(capacity);
                                                                                }

                                                                                for (int i = 0; count > i; ++i) {
                                                                                    // A type byte of 1 means a string value, any other
                                                                                    // value a 4-byte int; the key is 3 bytes.
                                                                                    boolean isString = ~buffer.readUnsignedByte(-91) == -2;
                                                                                    int key = buffer.readMedium(false);
                                                                                    Node param;
                                                                                    if (isString) {
                                                                                        param = new StringNode(buffer.readString(false));
                                                                                    } else {
                                                                                        param = new IntNode(buffer.readInt(3641));
                                                                                    }

                                                                                    this.params.put(param, key, 1);
                                                                                }
                                                                            }
                                                                        } else {
                                                                            this.animationIndex = buffer.readUnsignedByte(salt + 101);
                                                                            this.animFrameOffset = buffer.readUnsignedShort((byte) 48);
                                                                        }
                                                                    } else {
                                                                        this.mapIconId = buffer.readUnsignedByte(-63);
                                                                        this.soundFieldId = buffer.readUnsignedShort((byte) 48);
                                                                    }
                                                                } else {
                                                                    this.flatShading = true;
                                                                }
                                                            } else {
                                                                this.colorMode = 3;
                                                                this.colorOffset = (short) buffer.readUnsignedShort((byte) 48);
                                                            }
                                                        } else {
                                                            this.disabledBool = true;
                                                        }
                                                    } else {
                                                        this.breakable = true;
                                                    }
                                                } else {
                                                    this.lodLevel = buffer.readUnsignedByte(-21);
                                                }
                                            } else {
                                                this.rotateY = buffer.readShort(53);
                                            }
                                        } else {
                                            this.accessFlags = buffer.readUnsignedByte(-76);
                                        }
                                    } else {
                                        this.scaleY = buffer.readUnsignedShort((byte) 48);
                                    }
                                } else {
                                    this.contourHeight = buffer.readByte(false);
                                }
                            } else {
                                this.defaultAnimId = buffer.readUnsignedShort((byte) 48);
                                if (~this.defaultAnimId == -65536) {
                                    this.defaultAnimId = -1;
                                }
                            }
                        } else {
                            this.wallOrDoor = true;
                        }
                    } else {
                        this.colorMode = 1;
                    }
                } else {
                    this.shadowFlag = 0;
                    this.solidFlag = false;
                }
            } else {
                this.multiDefault = buffer.readUnsignedByte(-24);
            }
        } else {
            int count = buffer.readUnsignedByte(salt + 136);
            if (~count < -1) {
                if (this.modelIds != null && LoaderOptions.overrideModels != true) {
                    buffer.offset += count * 2;
                } else {
                    this.modelTypes = null;
                    this.modelIds = new int[count];

                    for (int i = 0; ~i > ~count; ++i) {
                        this.modelIds[i] = buffer.readUnsignedShort((byte) 48);
                    }
                }
            }
        }
    }

    /**
     * Sets the defaults a stream may override: scale 128 and zero offsets leave geometry
     * untouched, -1 marks absent ids and the values postDecode derives, and actions starts with
     * five empty slots.
     */
    public SceneryDefinition() {
        this.disabledBool = false;
        this.scaleZ = 128;
        this.contourHeight = 0;
        this.defaultModelWeight = 0;
        this.widthHint = 0;
        this.clipped = 0;
        this.multiWeightTotal = 0;
        this.fadeOffset = 0;
        this.animationIndex = -1;
        this.randomModelIds = null;
        this.wallOrDoor = false;
        this.scaleY = 128;
        this.solidFlag = true;
        this.varpId = -1;
        this.defaultAnimId = -1;
        this.animFrameOffset = -1;
        this.rotateX = 0;
        this.scaleX = 128;
        this.colorMode = 0;
        this.flatShading = false;
        this.actions = new String[5];
        this.restartOnChange = true;
        this.accessFlags = 0;
        this.soundFieldId = -1;
        this.rotateY = 0;
        this.occludes = false;
        // Opcodes 23 and 103 set this to 1 and 0.
        this.occlusionMode = -1;
        this.clipMask = 1;
        this.varbitId = -1;
        this.soundVolume = 255;
        this.hasShadow = true;
        this.shadowStrength = 16;
        this.lodLevel = -1;
        this.isMirrored = false;
        this.animatable = true;
        this.breakable = false;
        this.defaultModelId = -1;
        this.colorOffset = -1;
        this.interactType = -1;
        this.hasBlockingFlag = false;
        this.offsetX = 0;
        this.mapIconId = -1;
        this.randomModelWeights = null;
        this.ignoreMinimap = false;
        this.minimapHidden = false;
        this.mapSceneId = -1;
        this.clipDisabled = false;
        this.lightLevel = -1;
        // With this default of 2, postDecode gives lodLevel 1 unless opcode 17 clears it.
        this.shadowFlag = 2;
    }

    /**
     * Whether the loc's map icon is shown only on members' worlds (KaleidoscopeOperation's minimap
     * icons). No opcode of this definition format sets it, so every loc counts as free.
     */
    public boolean members;

    /** The state the server last set for this loc type (SceneLoader, packet 126); no code reads it. */
    public int state;

    /**
     * Overwrites state and nothing else; guard is not read.
     */
    public void setState(int state, boolean guard) {
        this.state = state;
    }
}
