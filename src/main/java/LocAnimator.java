/*
 * Tracks the animation of one placed scenery object and builds its model for drawing, alongside
 * several static scene helpers. setSequence chooses a sequence, either the id it is given or a
 * default from the object's definition. advanceFrames moves frameIndex forward by the ticks
 * elapsed on AnimationCache.currentTick. buildModel first calls advanceFrames and then asks the
 * definition for either a cached static model or a per-frame animated one. The static helpers
 * cover a seeded hash, a character sort key, the mouse cursor, merging flagged terrain tiles into
 * regions, drawing a camera-shaken scene frame and choosing an entity on a tile. Most methods
 * count their calls in static fields and rethrow runtime failures through ExceptionWrapper.
 */
import java.awt.Point;

public class LocAnimator {

    /**
     * Each of these call counters is incremented by its matching method and never read inside this
     * class.
     */
    public static int getModelHeightCalls;
    /**
     * Passed to overlay.setBounds as the object's level; setSequence overwrites it with -19 only
     * when its first argument differs from the usual constant.
     */
    public byte layer;
    public static int drawFrameCalls;
    /**
     * Frame that follows frameIndex, used for interpolation: frameIndex + 1, wrapped back by
     * loopOffset past the end, or -1 when there is no valid next frame.
     */
    public int nextFrameIndex;
    public static int buildModelCalls;
    public static int rebuildCalls;
    /**
     * When set, buildModel treats a non-looping sequence as still changing, so every frame change
     * can force a full rebuild; smoothTerrain clears it.
     */
    public static boolean forceUpdate = false;
    /**
     * Four flags allocated by an animated full rebuild and handed to LayerUtil.applyLayers and
     * AbstractNode.drawLayers together with layerState; null whenever layerState is replaced by a
     * static build or dropped.
     */
    public boolean[] layerFlags;
    public static int advanceFramesCalls;
    /**
     * Particle system created lazily by updateEffects when the model exposes cameras or configs;
     * finalize marks it active.
     */
    public ParticleSystem overlay;
    public static int normalizeCharCalls;
    /**
     * Sequence currently playing, or null when the object is static; every frame array index in
     * this class is taken against this sequence.
     */
    public SequenceDefinition sequence;
    /**
     * frameIndex as it was at the end of the last buildModel, compared with frameIndex to detect a
     * frame change; the constructor starts it at -1 so the first build always sees a change.
     */
    public int savedFrameIndex;
    public static int setCursorCalls;
    public int frameIndex;
    public static int clearCachedCalls;
    public static int restartCalls;
    public static int updateEffectsCalls;
    public static int smoothTerrainCalls;
    /**
     * Menu word in four languages; releaseStatics sets it to null.
     */
    public static ClanChatStrings examineText = new ClanChatStrings("Examine", "Untersuchen", "Examiner", "Examinar");
    public static int sequenceCounter;
    public static int setSequenceCalls;
    public static int checkAnimationCalls;
    /**
     * Holds the definition key copied from the object definition in the constructor, and is the
     * key used with SceneryDefinitionLoader here; it is not a sequence id.
     */
    public int sequenceId;
    /**
     * y of the last build, paired with orientation when sampling the palette height and when
     * drawing the old layers.
     */
    public int lastY;
    /**
     * definitionKey of the definition resolved at the last build, or -1 when none resolved; a
     * difference from the current key means a varbit-selected child changed.
     */
    public int lastSequenceId = -1;
    public static int hashCalls;
    public LayerState layerState;
    public int orientation;
    /**
     * Only static builds keep a model here; animated builds and every setSequence call with a real
     * id set it to null, because each frame needs a new model.
     */
    public Model cachedModel;
    public boolean useAltPalette = false;
    /**
     * Fixed in the constructor; buildModel allows a full layer rebuild only when this is true.
     */
    public boolean canAnimate;
    /**
     * Shape 11 is built as shape 10 with variant + 4 in both build paths.
     */
    public int shapeType;
    public static int finalizeCount;
    /**
     * Starts at -32768 until the first build, and is 0 after a build that produced no model.
     */
    public int modelHeight;
    /**
     * Tick at which the current frame began; currentTick minus this is the time spent in the
     * frame.
     */
    public int frameStartTick;
    public int variant;
    /**
     * Despite its name, this holds the ticks already elapsed in the current frame (always at most
     * that frame's duration); it is passed to the definition for interpolation.
     */
    public int frameTimeLeft;
    public static int renderSceneCalls;
    /**
     * When true, neither advanceFrames nor buildModel picks a default sequence, so an explicit
     * sequence that ends leaves the object static.
     */
    public boolean stopped = false;
    public static int findObjectCalls;
    /**
     * Index into ImageSource.paletteTables for the base table; the next table up supplies the
     * upper one unless useAltPalette is set.
     */
    public byte paletteIndex;

    static {
        sequenceCounter = 0;
    }

    /**
     * With releaseLast false, one scene frame is drawn with fixed arguments before the shared
     * examine text is dropped.
     */
    public static void releaseStatics(boolean releaseLast) {
        try {
            if (!releaseLast) {
                renderScene(false, true, 113, -58, -85, 121);
            }
            examineText = null;
        } catch (RuntimeException e) {
            // Runtime failures are rethrown with the method's short tag and its arguments; object
            // arguments show only as {...} or null, so their contents are never formatted.
            throw ExceptionWrapper.wrap(e, "ee.J(" + releaseLast + ')');
        }
    }

    /**
     * Draws the current layer state one last time with the stored palette, orientation, y and
     * flags, then forgets it; when nothing is attached this only counts the call.
     */
    public void clearCachedData(int targetY, CollisionMap collisionMap) {
        try {
            if (this.layerState != null) {
                AbstractNode.drawLayers(this.layerState, this.paletteIndex, this.orientation, this.lastY, this.layerFlags);

                this.layerState = null;
                this.layerFlags = null;
            }
            if (targetY != 2) {
                this.layerState = null;
            }

            ++clearCachedCalls;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ee.N(" + targetY + ',' + (collisionMap != null ? "{...}" : "null") + ')');
        }
    }

    /**
     * Only delta values below -113 do any work; buildModel passes -119. The outer loop lets a
     * sequence that ends mid-step be replaced by a default one, which then advances from its own
     * fresh start tick.
     */
    public void advanceFrames(byte delta, int x, int z) {
        try {
            ++advanceFramesCalls;
            if (delta >= -113) {
                return;
            }

            while (true) {
                // With no sequence the object asks for its definition's default, unless it was
                // stopped; if none is found the method ends.
                if (this.sequence == null) {
                    if (!this.stopped) {
                        this.setSequence(1896462951, -1);
                        if (this.sequence != null) {
                            continue;
                        }
                    }
                    break;
                }

                int timeDelta = AnimationCache.currentTick - this.frameStartTick;
                // The fast path runs only for looping sequences. Example: durations [5,5,5,5],
                // loopOffset 2, gap 123: frames 0 and 1 consume 10 ticks leaving 113, frameIndex
                // reaches loopEnd 2, the loop length is 10, and 113 % 10 leaves 3 ticks into frame
                // 2. Sounds for the skipped frames are not queued.
                if (timeDelta > 100 && this.sequence.loopOffset > 0) {
                    // Skip whole loops at once after a long pause
                    int loopEnd = this.sequence.frameIds.length - this.sequence.loopOffset;

                    while (this.frameIndex < loopEnd && timeDelta > this.sequence.frameDurations[this.frameIndex]) {
                        timeDelta -= this.sequence.frameDurations[this.frameIndex];
                        ++this.frameIndex;
                    }

                    if (this.frameIndex >= loopEnd) {
                        int loopLength = 0;

                        for (int i = loopEnd; i < this.sequence.frameIds.length; ++i) {
                            loopLength += this.sequence.frameDurations[i];
                        }

                        timeDelta %= loopLength;
                    }

                    this.nextFrameIndex = this.frameIndex + 1;
                    if (this.nextFrameIndex >= this.sequence.frameIds.length) {
                        this.nextFrameIndex -= this.sequence.loopOffset;
                        if (this.nextFrameIndex < 0 || this.nextFrameIndex >= this.sequence.frameIds.length) {
                            this.nextFrameIndex = -1;
                        }
                    }
                }

                while (true) {
                    // Stops once the leftover time fits in the current frame, back-dating
                    // frameStartTick so the same elapsed time is seen again on the next call.
                    if (timeDelta <= this.sequence.frameDurations[this.frameIndex]) {
                        this.frameTimeLeft = timeDelta;
                        this.frameStartTick = AnimationCache.currentTick - this.frameTimeLeft;
                        return;
                    }

                    // Queues the sound for the frame being left before the frame counter moves on,
                    // so each passed frame gets its sound once.
                    ScrollState.queueSoundEffect(false, this.sequence, (byte) 101, x, this.frameIndex, z);
                    timeDelta -= this.sequence.frameDurations[this.frameIndex];
                    ++this.frameIndex;
                    // Past the end, the index is pulled back by loopOffset. Example: 4 frames with
                    // loopOffset 4 restarts at frame 0, while loopOffset 0 leaves index 4, which
                    // is out of range and ends the sequence.
                    if (this.sequence.frameIds.length <= this.frameIndex) {
                        this.frameIndex -= this.sequence.loopOffset;
                        if (this.frameIndex < 0 || this.frameIndex >= this.sequence.frameIds.length) {
                            this.sequence = null;
                            break;
                        }
                    }

                    this.nextFrameIndex = this.frameIndex + 1;
                    if (this.nextFrameIndex >= this.sequence.frameIds.length) {
                        this.nextFrameIndex -= this.sequence.loopOffset;
                        if (this.nextFrameIndex < 0 || this.nextFrameIndex >= this.sequence.frameIds.length) {
                            this.nextFrameIndex = -1;
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ee.C(" + delta + ',' + x + ',' + z + ')');
        }
    }

    /**
     * Integer noise hash of two coordinates: the inputs are mixed with a shift-xor and a cubic
     * polynomial, and the sign bit is masked off. The final mask keeps bits 19 to 26 of the mixed
     * value after the shift, so the result is always in 0..255.
     */
    public static int hashSeed(int baseSeed, byte offsetByte, int xBase) {
        try {
            ++hashCalls;
            // Result unused; throws ArithmeticException when offsetByte is between 19 and 119
            int check = -73 % ((offsetByte - 69) / 51);
            int h = 57 * xBase + baseSeed;
            h = h << 13 ^ h;
            int mixed = h * (h * (h * 15731) + 789221) + 1376312589 & 2147483647;
            return (0x7feb136 & mixed) >> 19;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ee.F(" + baseSeed + ',' + offsetByte + ',' + xBase + ')');
        }
    }

    /**
     * Builds a case-insensitive sort key: char code times 16, plus 1 for upper or title case, so
     * 'a' gives 1552 and 'A' gives 1553 and both sort next to each other. Any flag other than -111
     * returns -128 without counting.
     */
    public static int normalizeChar(byte flag, char ch, int shift) {
        try {
            if (flag != -111) {
                return -128;
            } else {
                ++normalizeCharCalls;
                int result = ch << 4;
                if (Character.isUpperCase(ch) || Character.isTitleCase(ch)) {
                    ch = Character.toLowerCase(ch);
                    result = (ch << 4) + 1;
                }

                // Code 241 (lowercase n with tilde, or its uppercase after lowering) is given 1762
                // when shift is 0, which is 110 * 16 + 2, right after 'n' (1760) and 'N' (1761).
                if (ch == 241 && shift == 0) {
                    result = 1762;
                }

                return result;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ee.L(" + flag + ',' + ch + ',' + shift + ')');
        }
    }

    /**
     * Returns the model to draw, or null when nothing resolved or when useCache is set and no
     * rebuild is needed. Every path that gets a definition records lastSequenceId and
     * savedFrameIndex, so the next call compares against this one.
     */
    public Model buildModel(int flags, boolean useCache, int layers, CollisionMap collisionMap, int y, boolean fullRebuild, int orientation) {
        try {
            ++buildModelCalls;
            SceneryDefinition parent = SceneryDefinitionLoader.getSceneryDefinition(this.sequenceId, false);
            // Multi-varbit objects draw from a child definition, which can be null; then the
            // object has nothing to draw.
            if (parent.multiVarbitIds != null) {
                parent = parent.getChildDefinition(117);
            }

            if (parent != null) {
                Model model;
                // A varbit switch to another child restarts the default sequence for the new
                // definition and discards the static model.
                if (!this.stopped && parent.definitionKey != this.lastSequenceId) {
                    this.cachedModel = null;
                    this.setSequence(1896462951, -1);
                }

                // Frames are brought up to the current tick first, so the change tests below see
                // the frame that will be drawn.
                this.advanceFrames((byte) -119, orientation, y);
                // A full rebuild needs animation support and a nonzero detail level, and then
                // either a definition change, or at detail 2 or more a frame change or a looping
                // or forced sequence whose next frame differs.
                fullRebuild &= this.canAnimate & DetailSettings.detailLevel != 0;
                fullRebuild &= this.lastSequenceId != parent.definitionKey ||
                        (this.frameIndex != this.savedFrameIndex ||
                                this.sequence != null &&
                                        (this.sequence.looping || forceUpdate) &&
                                        this.nextFrameIndex != this.frameIndex) &&
                                DetailSettings.detailLevel >= 2;


                // Cache-only callers get null and the state is marked as seen, so the frame is not
                // counted as changed next time.
                if (useCache && !fullRebuild) {
                    this.lastSequenceId = parent.definitionKey;
                    this.savedFrameIndex = this.frameIndex;
                    return null;
                }

                // The old layer state is drawn with the previous orientation and y before it is
                // replaced below.
                if (fullRebuild) {
                    AbstractNode.drawLayers(this.layerState, this.paletteIndex, this.orientation, this.lastY, this.layerFlags);
                }

                if (flags != -12) {
                    drawFrame(-63, 111, 28, true, 77);
                }

                PaletteTable palette = ImageSource.paletteTables[this.paletteIndex];
                PaletteTable top;
                // The upper table is table 0 for the alternate palette; otherwise it is the next
                // table while paletteIndex is below 3, for example index 2 uses table 3 and index
                // 3 gets null.
                if (this.useAltPalette) {
                    top = ImageSource.paletteTables[0];
                } else {
                    top = ~this.paletteIndex > -4 ? ImageSource.paletteTables[this.paletteIndex + 1] : null;
                }

                model = null;
                if (this.sequence == null) {
                    // The cached static model is reused only if it already has every requested
                    // layer bit and came from the same definition.
                    if (this.cachedModel != null && (this.cachedModel.getFlags() & layers) == layers && this.lastSequenceId == parent.definitionKey) {
                        model = this.cachedModel;
                    } else {
                        if (this.cachedModel != null) {
                            // Old layer bits are merged into the request so a rebuilt model keeps
                            // the features the previous one had.
                            layers |= this.cachedModel.getFlags();
                        }

                        int shapeVariant = this.shapeType == 11 ? this.variant + 4 : this.variant;
                        int shape = this.shapeType == 11 ? 10 : this.shapeType;
                        ModelCacheEntry result = parent.buildModelPair(shapeVariant, fullRebuild, palette, collisionMap, shape, this.orientation, this.lastY, palette.sample(this.orientation, this.lastY), flags - 81, layers, top);
                        // A failed build clears all cached state, so later calls rebuild instead
                        // of drawing stale layers.
                        if (result == null) {
                            this.layerFlags = null;
                            this.modelHeight = 0;
                            this.cachedModel = null;
                            this.layerState = null;
                        } else {
                            model = result.model;
                            this.cachedModel = model;
                            // On a full rebuild the model's attachment becomes the layer state and
                            // is applied at the new orientation and y, with no flags.
                            if (fullRebuild) {
                                this.layerFlags = null;
                                this.layerState = result.attachment;
                                LayerUtil.applyLayers(this.layerState, this.paletteIndex, orientation, y, null);
                            }

                            this.modelHeight = model.getHeight();
                        }
                    }
                } else {
                    if (fullRebuild) {
                        // This bit is also requested by rebuildModel for its full rebuilds.
                        layers |= 131072;
                    }

                    // Same shape mapping as the static path: ~shapeType == -12 holds only for
                    // shapeType 11.
                    int shape = ~this.shapeType == -12 ? 10 : this.shapeType;
                    int shapeVariant = ~this.shapeType != -12 ? this.variant : 4 + this.variant;

                    model = parent.buildModel(palette.sample(this.orientation, this.lastY), -2, collisionMap, top, shape, this.lastY, this.nextFrameIndex, shapeVariant, this.frameIndex, this.frameTimeLeft, this.orientation, layers, palette, this.sequence);
                    if (model != null) {
                        // Animated layers are merged into the existing state instead of replacing
                        // it, with a four-flag array allocated on first use.
                        if (fullRebuild) {
                            if (this.layerFlags == null) {
                                this.layerFlags = new boolean[4];
                            }

                            this.layerState = model.mergeLayers(this.layerState);
                            LayerUtil.applyLayers(this.layerState, this.paletteIndex, orientation, y, this.layerFlags);
                        }

                        this.modelHeight = model.getHeight();
                    } else {
                        this.layerFlags = null;
                        this.layerState = null;
                        this.modelHeight = 0;
                    }

                    this.cachedModel = null;
                }

                // The placement of this build is stored for the next drawLayers call, for palette
                // sampling and for rebuildModel, which reuses y and orientation.
                this.lastY = y;
                this.lastSequenceId = parent.definitionKey;
                this.savedFrameIndex = this.frameIndex;
                this.orientation = orientation;
                return model;
            } else {
                // With no definition the attached layers are drawn out and cleared, and
                // lastSequenceId -1 makes the next resolved definition count as a change.
                this.clearCachedData(flags ^ 0xfffffff6, collisionMap);
                this.lastSequenceId = -1;
                this.savedFrameIndex = this.frameIndex;
                return null;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ee.I(" + flags + ',' + useCache + ',' + layers + ',' + (collisionMap != null ? "{...}" : "null") + ',' + y + ',' + fullRebuild + ',' + orientation + ')');
        }
    }

    /**
     * Only mode 16287 does anything. The overlay is created when there is none, or the current one
     * awaits a reset, and the model has cameras or configs. It is then refreshed with those arrays
     * when useLayer0 is set; otherwise only its time is updated. Its bounds are set on every call.
     */
    public void updateEffects(int mode, int sizeY, int sizeX, int tileX, boolean useLayer0, CollisionMap collisionMap, Model model, int tileZ) {
        try {
            ++updateEffectsCalls;
            if (mode == 16287) {
                Camera2[] cameras = model.getCameras();
                Config[] shadows = model.getConfigs();
                if ((this.overlay == null || this.overlay.pendingReset) && (cameras != null || shadows != null)) {
                    SceneryDefinition def = SceneryDefinitionLoader.getSceneryDefinition(this.sequenceId, false);
                    if (def.multiVarbitIds != null) {
                        def = def.getChildDefinition(117);
                    }

                    // The definition is resolved only to check that a drawable child exists; if it
                    // does not, any old overlay is kept.
                    if (def != null) {
                        this.overlay = new ParticleSystem(AnimationCache.currentTick);
                    }
                }

                if (this.overlay != null) {
                    if (!useLayer0) {
                        this.overlay.setLastTime(AnimationCache.currentTick);
                    } else {
                        this.overlay.refresh(collisionMap, AnimationCache.currentTick, cameras, shadows, false);
                    }

                    this.overlay.setBounds(this.layer, tileZ, sizeX, sizeY, tileX);
                }

            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ee.H(" + mode + ',' + sizeY + ',' + sizeX + ',' + tileX + ',' + useLayer0 + ',' + (collisionMap != null ? "{...}" : "null") + ',' + (model != null ? "{...}" : "null") + ',' + tileZ + ')');
        }
    }

    /**
     * Returns the last built model height only for dummy below -53; other values get -4 and are
     * not counted.
     */
    public int getModelHeight(int dummy) {
        try {
            if (dummy < -53) {
                ++getModelHeightCalls;
                return this.modelHeight;
            } else {
                return -4;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ee.K(" + dummy + ')');
        }
    }

    /**
     * Switches the mouse cursor to the image of a map region. When ShadowState.enabled is false
     * the request becomes -1, which resets to the default cursor. Nothing happens when the
     * requested id is already current. A request equal to magicUnused skips loading, and a region
     * without an image counts as -1.
     */
    public static void setCursor(int magicUnused, int mapId) {
        if (!ShadowState.enabled) {
            mapId = -1;
        }

        ++setCursorCalls;
        if (MapHeight.currentMapId != mapId) {
            if (mapId != magicUnused) {
                MapRegionLoader region = CacheStore.loadMapRegion(mapId, (byte) 106);
                CursorImage img = region.getFloorDefinition((byte) -115);
                if (img != null) {
                    SceneRenderer.cursorRenderer.setCursor(img.getImage(), new Point(region.sizeX, region.sizeY), img.getHotspot(), ClientFrame.canvas, img.getMode(), -107);
                    MapHeight.currentMapId = mapId;
                } else {
                    mapId = -1;
                }
            }

            // ~mapId == 0 means mapId is -1; the cursor is reset only if a custom one is currently
            // shown.
            if (~mapId == 0 && ~MapHeight.currentMapId != 0) {
                SceneRenderer.cursorRenderer.setCursor(null, new Point(), -1, ClientFrame.canvas, -1, 96);
                MapHeight.currentMapId = -1;
            }

        }
    }

    /**
     * Clears forceUpdate when dummy is 103 or less, draws the tile layers, shifts level 1 tiles
     * that carry bit 2 when tileZ is above 1, then merges flagged tiles on each level below tileZ
     * into regions.
     */
    public static void smoothTerrain(int dummy, int tileZ, CollisionMap collisionMap) {
        try {
            ++smoothTerrainCalls;
            if (dummy <= 103) {
                forceUpdate = false;
            }

            HeightSettings.renderTileLayers(collisionMap);
            if (~tileZ < -2) {
                for (int x = 0; x < MapWidth.sceneWidth; ++x) {
                    for (int y = 0; ~y > ~MapHeight.sceneHeight; ++y) {
                        if ((TileData.tileFlags[1][x][y] & 2) == 2) {
                            TileLayerShifter.shiftTileLayers(x, y);
                        }
                    }
                }
            }

            // Grows each flagged tile into the largest run it belongs to and marks the covered region
            for (int level = 0; level < tileZ; ++level) {
                // Both loop bounds are inclusive, so each level of TileFlagData.tileFlags needs
                // sceneWidth + 1 columns and sceneHeight + 1 rows.
                for (int y = 0; MapHeight.sceneHeight >= y; ++y) {
                    for (int x = 0; ~x >= ~MapWidth.sceneWidth; ++x) {
                        // Bit 1 marks a wall running along y at column x; the run is grown up and
                        // down in y, then across levels while every tile of the run keeps the bit,
                        // up to level 3.
                        if ((TileFlagData.tileFlags[level][x][y] & 1) != 0) {
                            int startY = y;
                            int endY = y;
                            int startHeight = level;
                            int height = level;

                            for (; startY > 0 && ~(TileFlagData.tileFlags[level][x][-1 + startY] & 1) != -1; --startY) {
                            }

                            for (; ~endY > ~MapHeight.sceneHeight && ~(1 & TileFlagData.tileFlags[level][x][endY + 1]) != -1; ++endY) {
                            }

                            label140:
                            while (startHeight > 0) {
                                for (int pos = startY; pos <= endY; ++pos) {
                                    if ((1 & TileFlagData.tileFlags[-1 + startHeight][x][pos]) == 0) {
                                        break label140;
                                    }
                                }

                                --startHeight;
                            }

                            label147:
                            while (~height > -4) {
                                for (int pos = startY; pos <= endY; ++pos) {
                                    if ((1 & TileFlagData.tileFlags[1 + height][x][pos]) == 0) {
                                        break label147;
                                    }
                                }

                                ++height;
                            }

                            // Area is levels times tiles. Example: a run from y 2 to 4 on levels 0
                            // and 1 gives 2 * 3 = 6, so a region at x * 128 spanning y 256 to 640
                            // is marked, its top 240 units below the top level's height.
                            int area = (-startHeight + (1 + height)) * (endY - startY - -1);
                            if (area >= 2) {
                                int depth = 240;
                                int top = TerrainData.heights[height][x][startY] + -depth;
                                int bottom = TerrainData.heights[startHeight][x][startY];
                                ConnectionRequest.markRegion(1, x * 128, 128 * x, startY * 128, endY * 128 + 128, top, bottom);

                                // Every covered tile on every merged level is rewritten, so the
                                // same run is not grown again from its other tiles.
                                for (int lvl = startHeight; ~lvl >= ~height; ++lvl) {
                                    for (int pos = startY; endY >= pos; ++pos) {
                                        TileFlagData.tileFlags[lvl][x][pos] = (byte) MarkerState.encodeIndex(TileFlagData.tileFlags[lvl][x][pos], -2);
                                    }
                                }
                            }
                        }

                        // Bit 2 is the same merge turned ninety degrees: a run along x at row y,
                        // spread over levels and marked as region type 2.
                        if ((TileFlagData.tileFlags[level][x][y] & 2) != 0) {
                            int startX = x;
                            int endX = x;
                            int startHeight = level;
                            int height = level;

                            for (; startX > 0 && ~(2 & TileFlagData.tileFlags[level][-1 + startX][y]) != -1; --startX) {
                            }

                            for (; ~endX > ~MapWidth.sceneWidth && ~(2 & TileFlagData.tileFlags[level][endX + 1][y]) != -1; ++endX) {
                            }

                            label250:
                            while (startHeight > 0) {
                                for (int pos = startX; pos <= endX; ++pos) {
                                    if ((2 & TileFlagData.tileFlags[-1 + startHeight][pos][y]) == 0) {
                                        break label250;
                                    }
                                }

                                --startHeight;
                            }

                            label257:
                            while (height < 3) {
                                for (int pos = startX; pos <= endX; ++pos) {
                                    if ((2 & TileFlagData.tileFlags[1 + height][pos][y]) == 0) {
                                        break label257;
                                    }
                                }

                                ++height;
                            }

                            int area = -startX + endX + 1;
                            area *= 1 + height - startHeight;
                            if (area >= 2) {
                                int depth = 240;
                                int top = TerrainData.heights[height][startX][y] + -depth;
                                int bottom = TerrainData.heights[startHeight][startX][y];
                                ConnectionRequest.markRegion(2, startX * 128, endX * 128 + 128, y * 128, 128 * y, top, bottom);

                                for (int lvl = startHeight; ~height <= ~lvl; ++lvl) {
                                    for (int pos = startX; ~pos >= ~endX; ++pos) {
                                        TileFlagData.tileFlags[lvl][pos][y] = (byte) MarkerState.encodeIndex(TileFlagData.tileFlags[lvl][pos][y], -3);
                                    }
                                }
                            }
                        }

                        // Bit 4 marks a floor that grows in y and then in x within a single level;
                        // only rectangles of at least 4 tiles are kept, since ~area <= -5 means
                        // area >= 4.
                        if (~(TileFlagData.tileFlags[level][x][y] & 4) != -1) {
                            int startX = x;
                            int endX = x;
                            int startY;
                            int endY;

                            for (startY = y; startY > 0 && ~(4 & TileFlagData.tileFlags[level][x][startY - 1]) != -1; --startY) {
                            }

                            for (endY = y; endY < MapHeight.sceneHeight && (TileFlagData.tileFlags[level][x][1 + endY] & 4) != 0; ++endY) {
                            }

                            label359:
                            while (~startX < -1) {
                                for (int pos = startY; pos <= endY; ++pos) {
                                    if (~(4 & TileFlagData.tileFlags[level][-1 + startX][pos]) == -1) {
                                        break label359;
                                    }
                                }

                                --startX;
                            }

                            label367:
                            while (~MapWidth.sceneWidth < ~endX) {
                                for (int pos = startY; pos <= endY; ++pos) {
                                    if (~(4 & TileFlagData.tileFlags[level][1 + endX][pos]) == -1) {
                                        break label367;
                                    }
                                }

                                ++endX;
                            }

                            int area = -startY + endY + 1;
                            area *= endX - startX - -1;
                            if (~area <= -5) {
                                // Floor regions are flat, so top and bottom are both the height at
                                // the rectangle's first corner.
                                int floorHeight = TerrainData.heights[level][startX][startY];
                                ConnectionRequest.markRegion(4, 128 * startX, 128 * endX + 128, 128 * startY, 128 + 128 * endY, floorHeight, floorHeight);

                                for (int posX = startX; ~posX >= ~endX; ++posX) {
                                    for (int posY = startY; ~posY >= ~endY; ++posY) {
                                        TileFlagData.tileFlags[level][posX][posY] = (byte) MarkerState.encodeIndex(TileFlagData.tileFlags[level][posX][posY], -5);
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ee.G(" + dummy + ',' + tileZ + ',' + (collisionMap != null ? "{...}" : "null") + ')');
        }
    }

    /**
     * An id of -1 asks for the definition's default. The child's list of random ids is tried
     * first, then its single default, then the parent's list and default. A list keeps the current
     * sequence if it already belongs to that list, and restartOnChange is honoured only when the
     * definition changed.
     */
    public void setSequence(int loadAnim, int seqId) {
        try {
            ++setSequenceCalls;
            int id = seqId;
            boolean flag = false;
            SceneryDefinition def;
            SceneryDefinition parent;
            if (~id == 0) {
                def = SceneryDefinitionLoader.getSceneryDefinition(this.sequenceId, false);
                parent = def;
                if (def.multiVarbitIds != null) {
                    def = def.getChildDefinition(114);
                }

                if (def == null) {
                    return;
                }

                if (def == parent) {
                    parent = null;
                }

                if (def.modelIds != null) {
                    if (this.sequence != null && def.matchesDefaultAnim(this.sequence.id, (byte) -62)) {
                        return;
                    }

                    id = def.randomModelId(-126);
                    if (def.definitionKey != this.lastSequenceId) {
                        flag = def.restartOnChange;
                    }
                } else if (def.defaultAnimId != -1) {
                    // With an unchanged definition, this branch leaves id at -1, so the current
                    // sequence is cleared instead of being restarted.
                    if (~def.definitionKey != ~this.lastSequenceId) {
                        id = def.defaultAnimId;
                        flag = def.restartOnChange;
                    }
                } else if (parent != null && parent.modelIds != null) {
                    if (this.sequence != null && parent.matchesDefaultAnim(this.sequence.id, (byte) -62)) {
                        return;
                    }

                    id = parent.randomModelId(83);
                    if (this.lastSequenceId != parent.definitionKey) {
                        flag = parent.restartOnChange;
                    }
                } else if (parent != null && parent.defaultAnimId != -1 && ~parent.definitionKey != ~this.lastSequenceId) {
                    id = parent.defaultAnimId;
                    flag = parent.restartOnChange;
                }
            }

            if (loadAnim != 1896462951) {
                this.layer = -19;
            }

            if (id == -1) {
                this.sequence = null;
            } else {
                this.cachedModel = null;
                // Asking again for the playing id keeps its position when its priority is 0; any
                // other priority restarts it from the start frame chosen below.
                if (this.sequence != null && this.sequence.id == id) {
                    if (this.sequence.priority == 0) {
                        return;
                    }
                } else {
                    this.sequence = AnimationCache.getSequence(loadAnim ^ 0x8ef65a67, id);
                }

                // A sequence without frames counts as none.
                if (this.sequence.frameIds == null) {
                    this.sequence = null;
                } else {
                    // A random start spreads identical objects out of step: any frame, with 1 to
                    // that frame's duration already elapsed. Otherwise playback starts at frame 0
                    // with 1 tick elapsed.
                    if (flag) {
                        this.frameIndex = (int) (Math.random() * (double) this.sequence.frameIds.length);
                        this.frameTimeLeft = (int) (Math.random() * (double) this.sequence.frameDurations[this.frameIndex]) + 1;
                    } else {
                        this.frameIndex = 0;
                        this.frameTimeLeft = 1;
                    }

                    // Unlike advanceFrames, the next frame is not wrapped by loopOffset here, so
                    // starting on the last frame gives -1.
                    this.nextFrameIndex = this.frameIndex + 1;
                    if (this.nextFrameIndex < 0 || this.nextFrameIndex >= this.sequence.frameIds.length) {
                        this.nextFrameIndex = -1;
                    }

                    this.frameStartTick = AnimationCache.currentTick - this.frameTimeLeft;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ee.D(" + loadAnim + ',' + seqId + ')');
        }
    }

    @Override
    public void finalize() {
        ++finalizeCount;
        if (this.overlay != null) {
            this.overlay.setActive();
        }

    }

    /**
     * Does nothing, not even counting, when drawLine is true. Otherwise it draws only if y2 lies
     * between ViewSettings.minLevel and RuntimeHelper.threshold, with tickDelta and y1 first
     * clamped using the SharedBuffers limits.
     */
    public static void drawFrame(int tickDelta, int y1, int x2, boolean drawLine, int y2) {
        try {
            if (drawLine) {
                return;
            }

            if (ViewSettings.minLevel <= y2 && ~y2 >= ~RuntimeHelper.threshold) {
                y1 = DebugCommands.clamp(!drawLine, SharedBuffers.maxEntries, y1, SharedBuffers.viewportX);
                tickDelta = DebugCommands.clamp(!drawLine, SharedBuffers.maxEntries, tickDelta, SharedBuffers.viewportX);
                LineDrawer.drawLine(tickDelta, 26, x2, y1, y2);
            }

            ++drawFrameCalls;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ee.Q(" + tickDelta + ',' + y1 + ',' + x2 + ',' + drawLine + ',' + y2 + ')');
        }
    }

    /**
     * Draws one frame of the 3D scene, or only a filled rectangle when no tile data is loaded. The
     * passed rectangle is used only for renderView; after that the four view values are replaced
     * with globals. Camera shake is applied to the shared camera offsets for this frame only and
     * undone before returning.
     */
    public static void renderScene(boolean skipBuffers, boolean force, int w, int h, int x, int y) {
        ++renderSceneCalls;
        if (DefaultServer.tiles != null) {
            RenderStats.frameCount++;
            // When the local player stands on the pending tile, the pending tile is cleared and
            // the layout refreshed; the player's size shifts the coordinates before the tile
            // conversion.
            if (LocalPlayerHolder.localPlayer != null && ~(LocalPlayerHolder.localPlayer.fineX - LocalPlayerHolder.localPlayer.getMoveSpeed(-30129) * 64 + 64 >> -230794297) == ~PendingTile.tileX && ~(LocalPlayerHolder.localPlayer.fineY - (LocalPlayerHolder.localPlayer.getMoveSpeed(-30129) - 1) * 64 >> -449153177) == ~SceneLoader.tileZ) {
                SceneLoader.tileZ = -1;
                PendingTile.tileX = -1;
                ProjectedConfig.refreshLayout((byte) 46);
            }

            Registry.updateRegistry((byte) 78);
            if (!skipBuffers) {
                DirectBuffer.clearDirty((byte) 82);
            }

            FlagEntryGroup.flushPending(95);
            CacheHolder.renderView(h, y, (byte) 70, x, true, w);
            w = CameraConfig.state;
            y = InitialValues.initValue;
            h = DecodedText.viewHeight;
            x = Config2.viewY;
            int cameraX;
            int cameraZ;
            int yaw;
            int cameraHeight;
            int planeHeight;
            // Mode 1 follows the local player, mode 4 uses the free camera position in
            // CounterHolder.counter and CacheBase.freeCameraZ, and mode 5 only interpolates; other
            // modes keep the last camera.
            if (CacheRegistry.cameraMode != 1) {
                if (CacheRegistry.cameraMode != 4) {
                    if (CacheRegistry.cameraMode == 5) {
                        ByteArrayNode.interpolateCamera(w, (byte) 19);
                    }
                } else {
                    cameraZ = (int) Drawable.scale;
                    planeHeight = TerrainSource.minHeight >> -698055672;
                    // The zoom value is raised to at least the scaled minimum terrain height, and
                    // to 128 above shake channel 4's amplitude while that channel is active; the
                    // camera distance is then 600 plus three times a scaled copy of it.
                    if (~cameraZ > ~planeHeight) {
                        cameraZ = planeHeight;
                    }

                    if (CharNormalizer.flags[4] && ~(ShakeAmplitudes.amplitudes[4] - -128) < ~cameraZ) {
                        cameraZ = ShakeAmplitudes.amplitudes[4] - -128;
                    }

                    // Yaw is masked to 16383, a 14-bit angle that wraps around; mode 1 also adds
                    // StringVars.initFlag.
                    cameraX = (int) FlagHolder.cameraYaw & 16383;
                    yaw = cameraZ >> -2027978877;
                    planeHeight = CacheRegistry.plane;
                    cameraHeight = RangeTextureOp.getTileValue(planeHeight, CounterHolder.counter, 0, CacheBase.freeCameraZ);
                    Settings2.setCameraOffsets((byte) 41, cameraX, cameraZ, w, CounterHolder.counter, 600 + yaw * 3, -50 + cameraHeight, CacheBase.freeCameraZ);
                }
            } else {
                cameraZ = (int) Drawable.scale;
                if (TerrainSource.minHeight >> 415817064 > cameraZ) {
                    cameraZ = TerrainSource.minHeight >> -939545048;
                }

                if (CharNormalizer.flags[4] && cameraZ < 128 + ShakeAmplitudes.amplitudes[4]) {
                    cameraZ = 128 + ShakeAmplitudes.amplitudes[4];
                }

                cameraX = (int) FlagHolder.cameraYaw + StringVars.initFlag & 16383;
                yaw = cameraZ >> -1588670141;
                yaw *= 3;
                planeHeight = CacheRegistry.plane;
                cameraHeight = RangeTextureOp.getTileValue(planeHeight, LocalPlayerHolder.localPlayer.fineX, 0, LocalPlayerHolder.localPlayer.fineY);
                Settings2.setCameraOffsets((byte) 41, cameraX, cameraZ, w, CameraLocation.cameraX, 600 + yaw, -50 + cameraHeight, CameraState.cameraY);
            }

            // Saved so the shake offsets below can be undone after drawing
            cameraX = OpacitySettings.cameraExOffset;
            cameraZ = CameraElevation.cameraZOffset;
            planeHeight = CameraPitch.cameraXOffset;
            cameraHeight = ActorList.cameraYOffset;
            int cameraYaw = CameraMode.cameraYaw;

            int shake;
            // Five shake channels: each adds a random jitter in [-base, base + 1) plus a sine wave
            // scaled by its amplitude. Channel 0 moves x, 1 elevation, 2 the other horizontal
            // offset, 3 yaw with wrap, and 4 the vertical angle, which is clamped to 1024..3072.
            for (int i = 0; ~i > -6; ++i) {
                if (CharNormalizer.flags[i]) {
                    shake = (int) (-ByteHolder.shakeBases[i] + (2 * ByteHolder.shakeBases[i] + 1) * Math.random() + Math.sin((double) ShakeSettings.shakeTimes[i] / 100.0D * (double) ExtraValues.valuesD[i]) * (double) ShakeAmplitudes.amplitudes[i]);
                    if (~i == -1) {
                        OpacitySettings.cameraExOffset += shake;
                    }

                    if (~i == -3) {
                        CameraPitch.cameraXOffset += shake;
                    }

                    if (i == 4) {
                        ActorList.cameraYOffset += shake;
                        if (ActorList.cameraYOffset < 1024) {
                            ActorList.cameraYOffset = 1024;
                        } else if (ActorList.cameraYOffset > 3072) {
                            ActorList.cameraYOffset = 3072;
                        }
                    }

                    if (i == 3) {
                        CameraMode.cameraYaw = shake + CameraMode.cameraYaw & 16383;
                    }

                    if (i == 1) {
                        CameraElevation.cameraZOffset += shake;
                    }
                }
            }

            // Horizontal offsets are kept inside the scene: at least 0 and at most the scaled
            // scene size minus one.
            if (~OpacitySettings.cameraExOffset > -1) {
                OpacitySettings.cameraExOffset = 0;
            }

            if (CameraPitch.cameraXOffset < 0) {
                CameraPitch.cameraXOffset = 0;
            }

            if ((MapWidth.sceneWidth << 1070265159) - 1 < OpacitySettings.cameraExOffset) {
                OpacitySettings.cameraExOffset = (MapWidth.sceneWidth << 60407655) - 1;
            }

            if (-1 + (MapHeight.sceneHeight << 1601006375) < CameraPitch.cameraXOffset) {
                CameraPitch.cameraXOffset = -1 + (MapHeight.sceneHeight << 1896462951);
            }

            FlagStore.updateFlags(-15170);
            DirectBuffer.resetBuffers(-43);
            Display.renderer.setClip(y, x, y + h, x + w);
            Display.renderer.clearScreen();
            int nearPlane = AnimationData.alphaThreshold;
            if (RenderState.flagStore == null) {
                Display.renderer.setAlphaThreshold(nearPlane);
            } else {
                RenderState.flagStore.renderSky(ActorList.cameraYOffset, CameraMode.cameraYaw, y, 88, w, h, nearPlane, MovementController.frameCounter << 1811075, Display.renderer, x);
            }

            OpacitySettings.updateFrame(force);
            // Angles are negated and masked to 14 bits for the camera, matching the yaw arithmetic
            // above.
            CameraHolder.camera.setFromAngles(OpacitySettings.cameraExOffset, CameraElevation.cameraZOffset, CameraPitch.cameraXOffset, -ActorList.cameraYOffset & 16383, -CameraMode.cameraYaw & 16383, -SceneTileFlags.shakeState & 16383);
            Display.renderer.setMaterial(CameraHolder.camera);
            Display.renderer.setScissor(h / 2 + y, x + w / 2, LocationLoader.index << 2125994977, LocationLoader.index << -1587990143);
            SceneCommandQueue.setPosition(LocationLoader.index << 279896705, h / 2 + y, (byte) 108, w / 2 + x, LocationLoader.index << -2024807839);
            ClientStateHelper.applyCamera(-CameraMode.cameraYaw & 16383, OpacitySettings.cameraExOffset, CameraElevation.cameraZOffset, -SceneTileFlags.shakeState & 16383, -ActorList.cameraYOffset & 16383, 0, CameraPitch.cameraXOffset);
            // ~mode == -3 holds for display mode 2, where the low byte of the frame counter is
            // passed; other modes pass 1.
            byte renderCount = ~DisplayMode.getMode((byte) -107) == -3 ? (byte) RenderStats.frameCount : (byte) 1;
            // Focus coordinates are shifted by 7 into tiles. LocalPlayerHolder.localPlayer is read here
            // without a null check.
            ColorSpriteTextureOp.loadScene(Display.renderer, AnimationCache.currentTick, CacheHolder.renderCores, CameraHolder.camera, OpacitySettings.cameraExOffset, CameraElevation.cameraZOffset, CameraPitch.cameraXOffset, TileData.tileFlags, LightLevels.lightLevels, BitReverser.bitsA, Camera.cameraAngles, BitReverser.bitsB, OutputHolder.outputHeights, 1 + CacheRegistry.plane, renderCount, LocalPlayerHolder.localPlayer.fineX >> 845834567, LocalPlayerHolder.localPlayer.fineY >> -1222084249, !ClientStateHelper.fullRender);
            OpacitySettings.updateFrame(false);
            // Fog, post-processing, overlay icons and the compass are drawn only while the client
            // state is 30.
            if (Npc.clientState == 30) {
                FogRenderer.drawFog(256, y, x, 256, h, w, -87);
                ScenePostProcess.applyPostProcess(y, h, x, 256, 256, w, -40);
                WordpackLoader.drawOverlayIcons(x, h, 256, 256, w, y, (byte) -89);
                NoiseTextureOperation.drawCompassArrow(x, h, w, -1, y);
            }

            Config2.resetCamera();
            // The locals reused above still hold the pre-shake offsets saved earlier, so restoring
            // them keeps shake from building up across frames.
            CameraElevation.cameraZOffset = cameraZ;
            ActorList.cameraYOffset = cameraHeight;
            OpacitySettings.cameraExOffset = cameraX;
            CameraPitch.cameraXOffset = planeHeight;
            CameraMode.cameraYaw = cameraYaw;
            // The minimap overlay stays on only while key 97 polls nonzero; while shown, the view
            // is covered and string 25 is drawn in the current language.
            if (MinimapState.visible && InputHolder.input.pollKey(97) == 0) {
                MinimapState.visible = false;
            }

            if (MinimapState.visible) {
                Display.renderer.drawPolygonQuad(x, y, w, -93, h, -16777216);
                String tooltip = StringHolder.strings.getString(25, FlagStore.language);
                ParticleEmitter.drawTooltip((byte) -125, false, tooltip, FontHolder.font);
            }
        } else {
            Display.renderer.drawPolygonQuad(x, y, w, -93, h, -16777216);
        }

    }

    /**
     * Marking the object stopped before setting the id makes the explicit sequence final: when it
     * ends, advanceFrames leaves the object static instead of choosing a default. An id of -1
     * still picks the default once.
     */
    public void restartSequence(int targetY, int fastMode) {
        try {
            ++restartCalls;
            int value = 105;
            value /= (fastMode - -67) / 49;
            this.stopped = true;
            this.setSequence(1896462951, targetY);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ee.O(" + targetY + ',' + fastMode + ')');
        }
    }

    /**
     * For rebuildFlag below -103, performs a full layer rebuild at the stored y and orientation;
     * the returned model is discarded, and only the stored state changes. Flags -12 keep
     * buildModel from calling drawFrame.
     */
    public void rebuildModel(CollisionMap collisionMap, byte rebuildFlag) {
        try {
            if (rebuildFlag < -103) {
                this.buildModel(-12, true, 131072, collisionMap, this.lastY, true, this.orientation);
                ++rebuildCalls;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ee.P(" + (collisionMap != null ? "{...}" : "null") + ',' + rebuildFlag + ')');
        }
    }

    /**
     * Picks the entity on tile (tx, sx) of a layer whose footprint covers the tile and reaches
     * furthest past it. Any dummy other than the exact expected value returns null.
     */
    public static Entity findObjectAt(int dummy, int sx, int layer, int tx) {
        try {
            ++findObjectCalls;
            TileEntry entry = DefaultServer.tiles[layer][tx][sx];
            if (entry == null) {
                return null;
            } else {
                Entity best = null;
                int bestArea = -1;
                if (dummy != -1675668601) {
                    return null;
                } else {
                    for (DefaultServer node = entry.objectList; node != null; node = node.next) {
                        Renderable scene = node.sceneObject;
                        if (scene instanceof Entity) {
                            Entity obj = (Entity) scene;
                            // The footprint half-width grows 64 per size unit, minus 4: size 1
                            // gives 60 and size 2 gives 124; it is converted from fine to tile
                            // units below.
                            int h = obj.getMoveSpeed(dummy + 1675638472) * 64 + 60 - 64;
                            int x0 = obj.fineX - h >> -1675668601;
                            int y0 = obj.fineY - h >> -1530676185;
                            int x1 = obj.fineX + h >> 1327182215;
                            int y1 = obj.fineY + h >> -2014173849;
                            if (x0 <= tx && y0 <= sx && tx <= x1 && sx <= y1) {
                                // Area counts the tiles from this tile to the footprint's far
                                // corner; with a box from 10..11 by 20..21, tile (10, 20) scores 4
                                // and tile (11, 21) scores 1. On ties the first entity in the list
                                // wins, because only a larger area replaces it.
                                int area = (x1 + 1 - tx) * (y1 - -1 - sx);
                                if (~bestArea > ~area) {
                                    best = obj;
                                    bestArea = area;
                                }
                            }
                        }
                    }

                    return best;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ee.A(" + dummy + ',' + sx + ',' + layer + ',' + tx + ')');
        }
    }

    public boolean isAnimationEnabled(int dummy) {
        try {
            ++checkAnimationCalls;
            int check = -123 / ((dummy - 71) / 49);
            return this.canAnimate;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ee.E(" + dummy + ')');
        }
    }

    /**
     * The object definition must be non-null, since its key and animatable flag are read directly.
     */
    public LocAnimator(CollisionMap collisionMap, SceneryDefinition objectDef, int shapeType, int variant, int layer, int paletteIndex, int orientation, int y, boolean useAltPalette, int seqId) {
        // -1 guarantees that the first buildModel sees a frame change; -32768 marks the height as
        // not yet built.
        this.savedFrameIndex = -1;
        this.modelHeight = -32768;
        try {
            this.paletteIndex = (byte) paletteIndex;
            this.shapeType = shapeType;
            this.variant = variant;
            this.sequenceId = objectDef.definitionKey;
            this.useAltPalette = useAltPalette;
            this.orientation = orientation;
            this.layer = (byte) layer;
            this.lastY = y;
            // Animation needs a multi-sampled collision map, an animatable definition and the
            // normal palette.
            this.canAnimate = collisionMap.isMultiSampled() && objectDef.animatable && !this.useAltPalette;
            // ~seqId != 0 means an explicit id was given, and such objects never fall back to a
            // default sequence.
            if (~seqId != 0) {
                this.stopped = true;
            }

            this.setSequence(1896462951, seqId);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ee.<init>(" + (collisionMap != null ? "{...}" : "null") + ',' + (objectDef != null ? "{...}" : "null") + ',' + shapeType + ',' + variant + ',' + layer + ',' + paletteIndex + ',' + orientation + ',' + y + ',' + useAltPalette + ',' + seqId + ')');
        }
    }
}
