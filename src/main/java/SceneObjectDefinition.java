/**
 * Holds one definition decoded from a byte stream and turns it into models for drawing, alongside
 * static helpers that work on shared client tables. decodeAll reads opcodes until a zero and hands
 * each to decodeOpcode, which fills the instance fields; ensureDefaults then gives archiveIds an
 * empty array if opcode 1 never came. When modelIds is set, getVariant, hasModelData, getModel and
 * buildModel resolve a varbit or varp value to another definition loaded through
 * ObjectDefinitionLoader and forward to it. Otherwise getModel builds from alternateModelIds and
 * buildModel from archiveIds, each caching the result in a shared synchronized cache under
 * cacheKey combined with the CollisionMap's slotIndex, then posing it for the given sequence
 * frames. The static collectVisibleEntries culls PitchRegistry entries into
 * ConnectionFlags.visiblePitches, and createSampleGrid fills an int grid from a NoiseTexture.
 */
public class SceneObjectDefinition {
    /**
     * Bumped once per ensureDefaults call.
     */
    public static int initCount;
    /**
     * Second signed byte of opcode 114; defaults to -16.
     */
    public byte shadowIntensityB;
    /**
     * First signed byte of opcode 114; defaults to -96.
     */
    public byte shadowIntensityA;
    public boolean visible;
    /**
     * Replacement texture ids matching textureFrom index by index; both come from opcode 41 with
     * one shared length, read as unsigned shorts cast to short, so values above 32767 are stored
     * negative.
     */
    public short[] textureTo;
    /**
     * Set by opcode 139; -1 when absent.
     */
    public int mapAreaId;
    /**
     * First unsigned short of opcode 113, stored as a short.
     */
    public short shadowColorA;
    public short shadowColorB;
    /**
     * Set by opcode 103; defaults to 32.
     */
    public int lightFalloff;
    /**
     * Set by opcode 137; -1 when absent.
     */
    public int transformId;
    /**
     * Filled once at class load; releaseCaches(-16) nulls it and nothing here recreates it.
     */
    public static String[] dayNames;
    /**
     * Set by opcode 138; -1 when absent.
     */
    public int ambientSoundId;
    /**
     * Target colours paired with recolorFrom by index, both from opcode 40; a palette index in
     * recolorIndices overrides the entry with the same index.
     */
    public short[] recolorTo;
    /**
     * Cleared by opcode 109; true by default.
     */
    public boolean clipsWalk;
    /**
     * Set by opcode 134 with 65535 mapped to -1; hasAnimation treats any other value as an
     * animation.
     */
    public int standAnimationId;
    /**
     * Bumped once per getVariant call.
     */
    public static int variantCount;
    /**
     * Set by opcode 95; -1 when absent.
     */
    public int aliasId;
    /**
     * Set by opcodes 106 and 118 with 65535 mapped to -1; when not -1 it takes precedence over
     * varpId in choosing a variant.
     */
    public int varbitId;
    /**
     * Set by opcode 12 from one unsigned byte; defaults to 1.
     */
    public int widthInTiles;
    /**
     * Model file ids from opcode 60, used by getModel; unlike archiveIds, a 65535 id is kept as
     * read.
     */
    public int[] alternateModelIds;
    /**
     * Opcode 101's signed byte times 5; buildModel adds it to 850 for createVertexBuffer, so a
     * byte of -10 stores -50 and yields 800.
     */
    public int heightOffset;
    /**
     * Set by opcode 125 as a signed byte; defaults to 4.
     */
    public byte shadowRadius;
    /**
     * First value of opcode 136, an unsigned byte.
     */
    public int mapFunctionId;
    /**
     * Set by opcode 134 with 65535 mapped to -1; checked by hasAnimation.
     */
    public int runAnimationId;
    /**
     * Bumped once per createSampleGrid call.
     */
    public static int createCount;
    /**
     * Set by opcode 119 as a signed byte.
     */
    public byte ambientOffset;
    /**
     * Second value of opcode 135, an unsigned short.
     */
    public int soundRange;
    /**
     * Second value of opcode 136, an unsigned short; -1 when absent.
     */
    public int contextId;
    /**
     * Source colours from opcode 40; when non-null the model builders add 0x2000 to their build
     * flags and recolour each entry.
     */
    public short[] recolorFrom;
    /**
     * Set by opcode 2; the default is the four-letter text "null", not a null reference.
     */
    public String name;
    /**
     * Palette indices from opcode 42; while k is inside this array, colour k takes
     * PaletteTable.alphaTable[recolorIndices[k] & 0xFF] instead of recolorTo[k], the mask turning
     * byte -1 into index 255.
     */
    public byte[] recolorIndices;
    /**
     * Set by opcode 143.
     */
    public boolean hidden;
    /**
     * First value of opcode 135, one unsigned byte.
     */
    public int soundId;
    /**
     * Cleared by opcode 111; true by default.
     */
    public boolean hasShadow;
    /**
     * Set by opcode 102; -1 when absent.
     */
    public int mapIconId;
    /**
     * Source texture ids from opcode 41; when non-null the model builders add 0x4000 to their
     * build flags and retexture each entry.
     */
    public short[] textureFrom;
    /**
     * Ids from opcode 160, kept as read.
     */
    public int[] extraModelIds;
    /**
     * Set by opcode 99.
     */
    public boolean interactable;
    /**
     * Set by opcode 141.
     */
    public boolean interactive;
    /**
     * Variant ids from opcodes 106 and 118: count + 1 read ids followed by a default slot, which
     * stays -1 for opcode 106; when non-null, every model method forwards to the variant these
     * select.
     */
    public int[] modelIds;
    /**
     * Set by opcode 140 from one unsigned byte; defaults to 255.
     */
    public int minimapAlpha;
    /**
     * Set by opcode 122.
     */
    public int sequenceId;
    /**
     * Opcode 100's signed byte; buildModel passes lightModifier + 64 to createVertexBuffer.
     */
    public int lightModifier;
    /**
     * Model part ids from opcode 1 with 65535 mapped to -1 for an empty part; translations,
     * vertexTransforms and buildModel's entries all share its indexing.
     */
    public int[] archiveIds;
    /**
     * Indexes VarpStore.values to pick a variant, but only while varbitId is -1.
     */
    public int varpId;
    /**
     * Set to -24 by createSampleGrid when its first argument is -108 or above, and to -18 by
     * clearLongArrays when its argument is not 256.
     */
    public static int rotationCount = 0;
    /**
     * Five slots filled by opcodes 30 to 34 and 150 to 154; a null slot has no text.
     */
    public String[] actions;
    /**
     * Cleared by opcode 107; true by default.
     */
    public boolean solid;
    /**
     * Per-part offsets from opcode 121, allocated as long as archiveIds; each non-null slot holds
     * three signed bytes, which buildModel passes to translate as [2], [1], [0].
     */
    public int[][] translations;
    /**
     * Opcode 249 key-value table holding StringNode and IntNode entries side by side.
     */
    public HashTable params;
    /**
     * Set by opcode 98; 128 means unscaled, so buildModel neither adds flag 0x2 nor scales on this
     * axis.
     */
    public int scaleX;
    /**
     * Set by opcode 134 with 65535 mapped to -1; hasAnimation does not look at it.
     */
    public int walkAnimationId;
    /**
     * Bumped once per getIntParam call.
     */
    public static int paramIntCount;
    /**
     * Bumped only when decodeAll reaches the terminating zero opcode.
     */
    public static int terminalCount;
    /**
     * Bumped once per hasModelData call.
     */
    public static int modelReadyCount;
    /**
     * One 15-int matrix per ambient part, created lazily by buildModel; once a part's array
     * exists, later builds reuse it unchanged.
     */
    public int[][] vertexTransforms;
    /**
     * Bumped once per hasAnimation call.
     */
    public static int checkCount;
    /**
     * Set by opcode 134 with 65535 mapped to -1; unlike the other animation ids its -1 default is
     * given here, not in the constructor.
     */
    public int turnAnimationId = -1;
    /**
     * Set by opcode 97; 128 means unscaled, and buildModel passes it for the first and third scale
     * axes.
     */
    public int scaleY;
    /**
     * Set by opcode 127; when not -1, buildModel fetches AnimationData for it to place and rotate
     * parts.
     */
    public int animationId;
    /**
     * Combined as cacheKey | slotIndex << 16 in both model caches, so cacheKey 5 with slotIndex 2
     * gives key 131077; keys stay distinct per slot only while cacheKey fits below bit 16.
     */
    public int cacheKey;
    /**
     * Bumped once per clearLongArrays call.
     */
    public static int clearCount;
    /**
     * Last value of opcode 134, one unsigned byte.
     */
    public int animationPriority;
    /**
     * Created with 256 at class load and nulled by releaseCaches.
     */
    public static BitReverser cache;
    /** The lock TilePatternOperation.flush signals. */
    public static SignalLock lock = new SignalLock();
    /** The RGB text colour of the toolkit-drawn context menu's rows (ClipboardItem; HoverPalette for the row under the mouse). */
    public static int resetState = 0xffffff;
    /**
     * Set by opcode 142; hasModelData overwrites it with 107 whenever its argument is not -28915.
     */
    public int recolorSeed;
    /**
     * Set by opcode 123; -1 when absent.
     */
    public int shadowSprite;
    /**
     * Bumped once per getModel call, including each forwarded call to a variant.
     */
    public static int getModelCount;
    /**
     * Set to 4 by resetState(byte) for any flag other than 47.
     */
    public static int resetMarker;
    /**
     * Bumped once per getStringParam call.
     */
    public static int paramStringCount;
    /**
     * Bumped once per buildModel call, including each forwarded call to a variant.
     */
    public static int buildCount;
    public static int loadCount;
    /**
     * Bumped once per resetState(byte) call.
     */
    public static int resetCount;
    /**
     * Bumped on each decodeOpcode call, even when the call's first argument makes it read nothing.
     */
    public static int decodeCount;
    /**
     * One hundred slots, all null at class load; releaseCaches(-16) nulls the array itself.
     */
    public static String[] stringSlots;

    static {
        // The three static tables are made once at class load; after releaseCaches drops them they
        // stay null.
        cache = new BitReverser(256);
        SceneObjectDefinition.dayNames = new String[] { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };
        SceneObjectDefinition.stringSlots = new String[100];
    }

    /**
     * Sets the defaults decodeOpcode leaves in place when a record omits an opcode: -1 marks an
     * absent id, 128 on both scales means unscaled, five action slots match opcodes 30 to 34 and
     * 150 to 154, and each boolean starts in the state its opcode flips.
     */
    public SceneObjectDefinition() {
        this.mapIconId = -1;
        this.contextId = -1;
        this.animationId = -1;
        this.shadowIntensityB = -16;
        this.lightFalloff = 32;
        this.name = "null";
        this.interactive = false;
        this.scaleX = 128;
        this.solid = true;
        this.actions = new String[5];
        this.varpId = -1;
        this.sequenceId = -1;
        this.shadowIntensityA = -96;
        this.walkAnimationId = -1;
        this.ambientSoundId = -1;
        this.shadowColorB = 0;
        this.aliasId = -1;
        this.ambientOffset = 0;
        this.transformId = -1;
        this.clipsWalk = true;
        this.soundId = -1;
        this.visible = true;
        this.hidden = false;
        this.hasShadow = true;
        this.shadowColorA = 0;
        this.lightModifier = 0;
        this.standAnimationId = -1;
        this.runAnimationId = -1;
        this.animationPriority = 0;
        this.interactable = false;
        this.shadowSprite = -1;
        this.mapFunctionId = -1;
        this.scaleY = 128;
        this.heightOffset = 0;
        this.varbitId = -1;
        this.recolorSeed = -1;
        this.shadowRadius = 4;
        this.soundRange = -1;
        this.minimapAlpha = 255;
        this.widthInTiles = 1;
        this.mapAreaId = -1;
    }

    /**
     * cache is always dropped, while dayNames and stringSlots are dropped only when flag is -16;
     * any other value leaves them in place.
     */
    public static void releaseCaches(final byte flag) {
        try {
            SceneObjectDefinition.cache = null;
            if (flag == -16) {
                SceneObjectDefinition.dayNames = null;
                SceneObjectDefinition.stringSlots = null;
            }
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "sr.C(" + flag + ')');
        }
    }

    /**
     * Rebuilds ConnectionFlags.visiblePitches from the first ProgressState.entryCount entries of
     * PitchRegistry.entries and leaves the number kept in Settings.unused. An entry is kept only
     * if no active clip slot contains it, its type is 1, 2 or 4, at least one tile it covers is
     * marked in ClipGrid.visible, and the camera is far enough from it; each kept entry gets a
     * direction code and slopes.
     */
    public static void collectVisibleEntries() {
        // Settings.unused doubles as the write index into visiblePitches, so it must start at
        // zero, and visiblePitches needs room for entryCount entries in the worst case.
        Settings.unused = 0;
    // Continuing at this label drops the current entry without adding it.
    nextEntry:
        for (int i = 0; i < ProgressState.entryCount; ++i) {
            final CameraPitch pitch = PitchRegistry.entries[i];
            // A null clipHeights turns this test off, and a slot whose height is -1000000 is
            // inactive. For an active slot the entry is dropped when, for each of the five bounds
            // (height, max X, min X, max Z, min Z), at least one of its two corner values lies on
            // the inner side.
            if (ActionState.clipHeights != null) {
                for (int j = 0; j < ActionState.clipHeights.length; ++j) {
                    if (ActionState.clipHeights[j] != -1000000
                            && (pitch.y1 <= ActionState.clipHeights[j] || pitch.y2 <= ActionState.clipHeights[j])
                            && (pitch.x1 <= ModelCacheRegistry.clipMaxX[j] || pitch.x2 <= ModelCacheRegistry.clipMaxX[j])
                            && (pitch.x1 >= ClipMinXStore.clipMinX[j] || pitch.x2 >= ClipMinXStore.clipMinX[j])
                            && (pitch.z1 <= ClipMaxZStore.clipMaxZ[j] || pitch.z2 <= ClipMaxZStore.clipMaxZ[j])
                            && (pitch.z1 >= ClipMinZStore.clipMinZ[j] || pitch.z2 >= ClipMinZStore.clipMinZ[j])) {
                        continue nextEntry;
                    }
                }
            }
            // Type 1 tests one grid column, tileX1, against a range of Z tiles; tile coordinates
            // move into the visible-grid window by subtracting the origin and adding
            // SequenceHolder.sequence, so with sequence 25 the window runs 0 to 50 and a column
            // three tiles past the origin lands at 28.
            if (pitch.type == 1) {
                final int tileX = pitch.tileX1 - UnusedCalls.unusedCalls + SequenceHolder.sequence;
                // A column outside the window drops the entry; the Z range is instead clamped to
                // the window and may end up empty, leaving found false.
                if (tileX >= 0 && tileX <= SequenceHolder.sequence + SequenceHolder.sequence) {
                    int tileZ = pitch.tileZ1 - TileOrigin.originZ + SequenceHolder.sequence;
                    if (tileZ < 0) {
                        tileZ = 0;
                    }
                    int lastTileZ = pitch.tileZ2 - TileOrigin.originZ + SequenceHolder.sequence;
                    if (lastTileZ > SequenceHolder.sequence + SequenceHolder.sequence) {
                        lastTileZ = SequenceHolder.sequence + SequenceHolder.sequence;
                    }
                    boolean found = false;
                    // tileZ advances inside the index, so the scan stops at the first visible
                    // tile.
                    while (tileZ <= lastTileZ) {
                        if (ClipGrid.visible[tileX][tileZ++]) {
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        // Entries within 32 units of the camera on X are skipped by the continue;
                        // farther ones get direction 1 when the camera is on the positive side,
                        // else 2 with distance negated so it stays positive.
                        int distance = CameraState.cameraX - pitch.x1;
                        if (distance > 32) {
                            pitch.direction = 1;
                        }
                        else {
                            if (distance >= -32) {
                                continue;
                            }
                            pitch.direction = 2;
                            distance = -distance;
                        }
                        // Each slope is the offset from the camera in 1/256 units divided by
                        // distance, since minus binds tighter than the shift: a Z offset of 100 at
                        // distance 400 gives 25600 / 400 = 64, a quarter. The division cannot be
                        // by zero because distance is above 32 here.
                        pitch.slopeZ1 = (pitch.z1 - CameraPitch.cameraXOffset << 8) / distance;
                        pitch.slopeZ2 = (pitch.z2 - CameraPitch.cameraXOffset << 8) / distance;
                        pitch.slopeY1 = (pitch.y1 - LinkedNodeCache.unusedCounterB << 8) / distance;
                        pitch.slopeY2 = (pitch.y2 - LinkedNodeCache.unusedCounterB << 8) / distance;
                        // The post-increment writes at the current count and then raises it.
                        ConnectionFlags.visiblePitches[Settings.unused++] = pitch;
                    }
                }
            }
            else if (pitch.type == 2) {
                // Type 2 mirrors type 1 with the axes swapped: one grid row, tileZ1, a clamped
                // range of X tiles, the camera distance taken on Z against
                // CameraPitch.cameraXOffset, and directions 3 or 4.
                final int tileZ = pitch.tileZ1 - TileOrigin.originZ + SequenceHolder.sequence;
                if (tileZ >= 0 && tileZ <= SequenceHolder.sequence + SequenceHolder.sequence) {
                    int tileX = pitch.tileX1 - UnusedCalls.unusedCalls + SequenceHolder.sequence;
                    if (tileX < 0) {
                        tileX = 0;
                    }
                    int lastTileX = pitch.tileX2 - UnusedCalls.unusedCalls + SequenceHolder.sequence;
                    if (lastTileX > SequenceHolder.sequence + SequenceHolder.sequence) {
                        lastTileX = SequenceHolder.sequence + SequenceHolder.sequence;
                    }
                    boolean found = false;
                    while (tileX <= lastTileX) {
                        if (ClipGrid.visible[tileX++][tileZ]) {
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        int distance = CameraPitch.cameraXOffset - pitch.z1;
                        if (distance > 32) {
                            pitch.direction = 3;
                        }
                        else {
                            if (distance >= -32) {
                                continue;
                            }
                            pitch.direction = 4;
                            distance = -distance;
                        }
                        pitch.slopeX1 = (pitch.x1 - CameraState.cameraX << 8) / distance;
                        pitch.slopeX2 = (pitch.x2 - CameraState.cameraX << 8) / distance;
                        pitch.slopeY1 = (pitch.y1 - LinkedNodeCache.unusedCounterB << 8) / distance;
                        pitch.slopeY2 = (pitch.y2 - LinkedNodeCache.unusedCounterB << 8) / distance;
                        ConnectionFlags.visiblePitches[Settings.unused++] = pitch;
                    }
                }
            }
            else if (pitch.type == 4) {
                // Type 4 has no negative case: only entries more than 128 units above on Y,
                // measured as y1 minus LinkedNodeCache.unusedCounterB, go on, and they always get
                // direction 5 with X and Z slopes.
                final int distance = pitch.y1 - LinkedNodeCache.unusedCounterB;
                if (distance > 128) {
                    int firstTileZ = pitch.tileZ1 - TileOrigin.originZ + SequenceHolder.sequence;
                    if (firstTileZ < 0) {
                        firstTileZ = 0;
                    }
                    int lastTileZ = pitch.tileZ2 - TileOrigin.originZ + SequenceHolder.sequence;
                    if (lastTileZ > SequenceHolder.sequence + SequenceHolder.sequence) {
                        lastTileZ = SequenceHolder.sequence + SequenceHolder.sequence;
                    }
                    // Both tile ranges are clamped to the window; an empty X range runs no
                    // iterations and leaves found false.
                    if (firstTileZ <= lastTileZ) {
                        int firstTileX = pitch.tileX1 - UnusedCalls.unusedCalls + SequenceHolder.sequence;
                        if (firstTileX < 0) {
                            firstTileX = 0;
                        }
                        int lastTileX = pitch.tileX2 - UnusedCalls.unusedCalls + SequenceHolder.sequence;
                        if (lastTileX > SequenceHolder.sequence + SequenceHolder.sequence) {
                            lastTileX = SequenceHolder.sequence + SequenceHolder.sequence;
                        }
                        boolean found = false;
                    // Breaking out at this label ends both loops at the first visible tile of the
                    // rectangle.
                    search:
                        for (int x = firstTileX; x <= lastTileX; ++x) {
                            for (int z = firstTileZ; z <= lastTileZ; ++z) {
                                if (ClipGrid.visible[x][z]) {
                                    found = true;
                                    break search;
                                }
                            }
                        }
                        if (found) {
                            pitch.direction = 5;
                            pitch.slopeX1 = (pitch.x1 - CameraState.cameraX << 8) / distance;
                            pitch.slopeX2 = (pitch.x2 - CameraState.cameraX << 8) / distance;
                            pitch.slopeZ1 = (pitch.z1 - CameraPitch.cameraXOffset << 8) / distance;
                            pitch.slopeZ2 = (pitch.z2 - CameraPitch.cameraXOffset << 8) / distance;
                            ConnectionFlags.visiblePitches[Settings.unused++] = pitch;
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports whether this definition, or when modelIds is set any of its variants, has a stand,
     * turn or run animation id other than -1.
     */
    public boolean hasAnimation(final int dummy) {
        try {
            ++SceneObjectDefinition.checkCount;
            // divides by zero for arguments from -11 to 60
            final int guard = 30 % ((dummy - 24) / 37);
            // Without variants the answer comes from this definition's own three ids.
            if (this.modelIds == null) {
                if (this.standAnimationId == -1 && this.turnAnimationId == -1 && ~this.runAnimationId == 0x0) {
                    return false;
                }
                return true;
            }
            else {
                // Every slot that is not -1 is checked, the trailing default slot included, and
                // the loop stops at the first variant with an animation; each variant's own ids
                // are read directly, not through its modelIds.
                for (int i = 0; this.modelIds.length > i; ++i) {
                    if (this.modelIds[i] != -1) {
                        final SceneObjectDefinition definition = ObjectDefinitionLoader.loadDefinition(this.modelIds[i], (byte)(-91));
                        if (~definition.standAnimationId != 0x0 || ~definition.turnAnimationId != 0x0 || ~definition.runAnimationId != 0x0) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "sr.E(" + dummy + ')');
        }
    }

    /**
     * Returns the model built from alternateModelIds, the resolved variant's model, or null when
     * there is nothing to build or a model file is not ready. A model in CameraPitch.modelCache is
     * reused when its flags already cover what is needed; otherwise the parts are loaded,
     * recoloured, retextured and cached, and a sequence frame is applied after.
     */
    public Model getModel(final int frame, final SequenceDefinition sequenceDefinition, final boolean loadFlag, final CollisionMap collisionMap, final int frameCycle, final int flags, final int nextFrame) {
        try {
            if (!loadFlag) {
                this.getStringParam(null, -59, -39);
            }
            ++SceneObjectDefinition.getModelCount;
            // A definition with variants never builds itself: it forwards to the resolved variant
            // with loadFlag forced to true, or returns null when no variant resolves.
            if (this.modelIds != null) {
                final SceneObjectDefinition variant = this.getVariant((byte)126);
                if (variant == null) {
                    return null;
                }
                else {
                    return variant.getModel(frame, sequenceDefinition, true, collisionMap, frameCycle, flags, nextFrame);
                }
            }
            else {
                // alternateModelIds comes only from opcode 60, so a definition without it has no
                // model here.
                if (this.alternateModelIds == null) {
                    return null;
                }
                int modelFlags = flags;
                // ~nextFrame != 0 means nextFrame is not -1; only then does the sequence add the
                // flags it needs for frame and nextFrame.
                if (sequenceDefinition != null && ~nextFrame != 0x0) {
                    modelFlags |= sequenceDefinition.getRequiredFlags(frame, nextFrame, 107, true);
                }
                Model model = null;
                // Reads and writes are synchronized on the cache object. Java keeps only the low
                // five bits of a shift count, so the odd counts here shift by 16, packing
                // slotIndex above cacheKey.
                synchronized (CameraPitch.modelCache) {
                    model = (Model)CameraPitch.modelCache.get(this.cacheKey | collisionMap.slotIndex << -1971425904, 0);
                }
                // A cached model is reused only if its flags contain every bit of modelFlags;
                // otherwise the rebuild asks for the union of its flags and the new ones, so the
                // replacement still has every bit the old model had.
                if (model == null || (model.getFlags() & modelFlags) != modelFlags) {
                    if (model != null) {
                        modelFlags |= model.getFlags();
                    }
                    final int buildFlags = modelFlags;
                    boolean missing = false;
                    // Every file is checked before any is loaded, so a missing one returns null
                    // rather than a partly built model.
                    synchronized (ModelCache.modelArchive) {
                        for (int i = 0; this.alternateModelIds.length > i; ++i) {
                            if (!ModelCache.modelArchive.isFileReady(false, this.alternateModelIds[i], 0)) {
                                missing = true;
                            }
                        }
                    }
                    if (missing) {
                        return null;
                    }
                    else {
                        final ArchiveEntry[] entries = new ArchiveEntry[this.alternateModelIds.length];
                        synchronized (ModelCache.modelArchive) {
                            for (int j = 0; j < this.alternateModelIds.length; ++j) {
                                entries[j] = ModelLoader.load(ModelCache.modelArchive, loadFlag, 0, this.alternateModelIds[j]);
                            }
                        }
                        ArchiveEntry archiveEntry;
                        // A single part is used as loaded; several are merged into one
                        // ArchiveEntry.
                        if (entries.length != 1) {
                            archiveEntry = new ArchiveEntry(entries, entries.length);
                        }
                        else {
                            archiveEntry = entries[0];
                        }
                        // 0x2000 and 0x4000 go only into the flags given to createVertexBuffer,
                        // when recolouring or retexturing follows; applyFlags afterwards uses
                        // modelFlags.
                        int vertexFlags = buildFlags;
                        if (this.recolorFrom != null) {
                            vertexFlags |= 0x2000;
                        }
                        if (this.textureFrom != null) {
                            vertexFlags |= 0x4000;
                        }
                        // The last two numbers are fixed here, whereas buildModel derives them
                        // from lightModifier and heightOffset.
                        model = collisionMap.createVertexBuffer(archiveEntry, vertexFlags, ActorRenderer.lightIntensity, 64, 768);
                        if (this.recolorFrom != null) {
                            for (int k = 0; ~k > ~this.recolorFrom.length; ++k) {
                                // With recolorFrom of length 3 and recolorIndices of length 1,
                                // colour 0 takes its palette entry and colours 1 and 2 take
                                // recolorTo.
                                if (this.recolorIndices != null && k < this.recolorIndices.length) {
                                    model.recolor(this.recolorFrom[k], PaletteTable.alphaTable[this.recolorIndices[k] & 0xFF]);
                                }
                                else {
                                    model.recolor(this.recolorFrom[k], this.recolorTo[k]);
                                }
                            }
                        }
                        if (this.textureFrom != null) {
                            // textureFrom and textureTo come from one opcode with equal lengths,
                            // so indexing both by l stays in range.
                            for (int l = 0; ~l > ~this.textureFrom.length; ++l) {
                                model.retexture(this.textureFrom[l], this.textureTo[l]);
                            }
                        }
                        model.applyFlags(modelFlags);
                        synchronized (CameraPitch.modelCache) {
                            CameraPitch.modelCache.put((byte)13, model, collisionMap.slotIndex << -872527472 | this.cacheKey);
                        }
                    }
                }
                // The posed model comes from sequenceDefinition.applyTo over the cached or rebuilt
                // one, and the caller's own flags, without the extra build bits, are applied last.
                if (sequenceDefinition != null && ~nextFrame != 0x0) {
                    model = sequenceDefinition.applyTo(-93, nextFrame, modelFlags, frame, model, frameCycle);
                }
                model.applyFlags(flags);
                return model;
            }
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "sr.M(" + frame + ',' + ((sequenceDefinition != null) ? "{...}" : "null") + ',' + loadFlag + ',' + ((collisionMap != null) ? "{...}" : "null") + ',' + frameCycle + ',' + flags + ',' + nextFrame + ')');
        }
    }

    /**
     * Resets AnimationFrame2 and counts the call; any flag other than 47 also sets resetMarker to
     * 4.
     */
    public static void resetState(final byte flag) {
        AnimationFrame2.reset();
        ++SceneObjectDefinition.resetCount;
        if (flag != 47) {
            SceneObjectDefinition.resetMarker = 4;
        }
    }

    /**
     * Resolves the variant chosen by the varbit, or by the varp when varbitId is -1, and loads it
     * through ObjectDefinitionLoader. A negative value, one at or past the default slot, or a slot
     * holding -1 falls back to the default slot, and a default of -1 yields null. With modelIds
     * {10, -1, 12, 99}: 0 loads 10, while 1, 3 and -1 all load 99. modelIds must be non-null,
     * which the callers in this class check first.
     */
    public SceneObjectDefinition getVariant(final byte dummy) {
        try {
            // divides by zero for arguments from -8 to 60
            final int guard = -45 % ((dummy - 26) / 35);
            ++SceneObjectDefinition.variantCount;
            int variant = -1;
            // ~x != 0 is x != -1, so the varbit wins whenever one is set.
            if (~this.varbitId != 0x0) {
                variant = Camera.readBitField(false, this.varbitId);
            }
            else if (~this.varpId != 0x0) {
                variant = VarpStore.values[this.varpId];
            }
            // length - 1 is the default slot's index, so a value equal to it also takes the
            // fallback path, which then reads that same slot.
            if (~variant > -1 || this.modelIds.length - 1 <= variant || this.modelIds[variant] == -1) {
                final int lastId = this.modelIds[-1 + this.modelIds.length];
                if (~lastId == 0x0) {
                    return null;
                }
                return ObjectDefinitionLoader.loadDefinition(lastId, (byte)41);
            }
            return ObjectDefinitionLoader.loadDefinition(this.modelIds[variant], (byte)55);
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "sr.B(" + dummy + ')');
        }
    }

    /**
     * Reads the payload of one opcode into the fields, and reads nothing unless dummy is -37, the
     * value decodeAll passes. Tests written as ~opcode == constant compare complements, so
     * 0xFFFFFFFE is opcode 1 and 0xFFFFFFD6 is 41. An opcode with no branch consumes no bytes, so
     * the next stream byte is read as the following opcode.
     */
    public void decodeOpcode(final byte dummy, final int opcode, final Stream stream) {
        try {
            ++SceneObjectDefinition.decodeCount;
            if (dummy == -37) {
                // Opcode 1: a count byte, then that many unsigned shorts with 65535 mapped to -1;
                // a later opcode 1 replaces the whole array.
                if (~opcode == 0xFFFFFFFE) {
                    final int count = stream.readUnsignedByte(dummy - 1);
                    this.archiveIds = new int[count];
                    for (int i = 0; count > i; ++i) {
                        this.archiveIds[i] = stream.readUnsignedShort((byte)48);
                        if (this.archiveIds[i] == 65535) {
                            this.archiveIds[i] = -1;
                        }
                    }
                }
                else if (opcode == 2) {
                    this.name = stream.readString(false);
                }
                else if (opcode != 12) {
                    // Opcodes 30 to 34 fill actions[0] to actions[4]. A text equal to
                    // Entity.hiddenStrings's text, ignoring case, is stored as null. Opcodes
                    // 150 to 154 write the same five slots, so whichever comes later in the stream
                    // wins.
                    if (~opcode <= -31 && ~opcode > -36) {
                        this.actions[-30 + opcode] = stream.readString(false);
                        if (this.actions[opcode - 30].equalsIgnoreCase(Entity.hiddenStrings.getString(25, FlagStore.language))) {
                            this.actions[opcode - 30] = null;
                        }
                    }
                    else if (opcode == 40) {
                        // Opcode 40: a count byte, then source and target colour pairs read as
                        // unsigned shorts cast to short, so 65535 is stored as -1 and both arrays
                        // share the count.
                        final int count = stream.readUnsignedByte(-6);
                        this.recolorFrom = new short[count];
                        this.recolorTo = new short[count];
                        for (int j = 0; ~count < ~j; ++j) {
                            this.recolorFrom[j] = (short)stream.readUnsignedShort((byte)48);
                            this.recolorTo[j] = (short)stream.readUnsignedShort((byte)48);
                        }
                    }
                    else if (~opcode == 0xFFFFFFD6) {
                        // Opcode 41 (~opcode is -42): the same layout as opcode 40, for texture
                        // ids, source first in each pair.
                        final int count = stream.readUnsignedByte(-36);
                        this.textureTo = new short[count];
                        this.textureFrom = new short[count];
                        for (int k = 0; ~k > ~count; ++k) {
                            this.textureFrom[k] = (short)stream.readUnsignedShort((byte)48);
                            this.textureTo[k] = (short)stream.readUnsignedShort((byte)48);
                        }
                    }
                    else if (~opcode == 0xFFFFFFD5) {
                        // Opcode 42 (~opcode is -43): a count byte and that many signed palette
                        // index bytes.
                        final int count = stream.readUnsignedByte(dummy ^ 0x22);
                        this.recolorIndices = new byte[count];
                        for (int l = 0; count > l; ++l) {
                            this.recolorIndices[l] = stream.readByte(false);
                        }
                    }
                    else if (opcode == 60) {
                        // Opcode 60: ids are kept as read, with no 65535 to -1 mapping.
                        final int count = stream.readUnsignedByte(dummy ^ 0x28);
                        this.alternateModelIds = new int[count];
                        for (int i = 0; i < count; ++i) {
                            this.alternateModelIds[i] = stream.readUnsignedShort((byte)48);
                        }
                    }
                    else if (opcode == 93) {
                        this.visible = false;
                    }
                    else if (opcode != 95) {
                        if (opcode != 97) {
                            if (~opcode != 0xFFFFFF9D) {
                                if (~opcode == 0xFFFFFF9C) {
                                    // Down this chain 0xFFFFFF9D is opcode 98, 0xFFFFFF9C 99,
                                    // 0xFFFFFF9B 100, 0xFFFFFF9A 101, 0xFFFFFF99 102 and
                                    // 0xFFFFFF98 103; the negated tests keep their payloads in the
                                    // matching else branches further down.
                                    this.interactable = true;
                                }
                                else if (~opcode == 0xFFFFFF9B) {
                                    // Opcode 100: a signed byte from -128 to 127, so buildModel's
                                    // lightModifier + 64 runs from -64 to 191.
                                    this.lightModifier = stream.readByte(false);
                                }
                                else if (~opcode != 0xFFFFFF9A) {
                                    if (~opcode != 0xFFFFFF99) {
                                        if (~opcode != 0xFFFFFF98) {
                                            // Opcodes 106 and 118 (0xFFFFFF89 is the complement of
                                            // 118) set up variants: varbit and varp ids with 65535
                                            // as -1, for 118 an extra default id, then a count
                                            // byte and count + 1 ids. With count 2 the ids fill
                                            // slots 0 to 2 of a four-slot modelIds and slot 3 gets
                                            // the default.
                                            if (opcode == 106 || ~opcode == 0xFFFFFF89) {
                                                this.varbitId = stream.readUnsignedShort((byte)48);
                                                // A complement of -65536 means the value read was
                                                // 65535.
                                                if (~this.varbitId == 0xFFFF0000) {
                                                    this.varbitId = -1;
                                                }
                                                this.varpId = stream.readUnsignedShort((byte)48);
                                                if (this.varpId == 65535) {
                                                    this.varpId = -1;
                                                }
                                                int defaultId = -1;
                                                if (opcode == 118) {
                                                    defaultId = stream.readUnsignedShort((byte)48);
                                                    if (defaultId == 65535) {
                                                        defaultId = -1;
                                                    }
                                                }
                                                final int count = stream.readUnsignedByte(-77);
                                                this.modelIds = new int[2 + count];
                                                for (int i = 0; count >= i; ++i) {
                                                    this.modelIds[i] = stream.readUnsignedShort((byte)48);
                                                    if (this.modelIds[i] == 65535) {
                                                        this.modelIds[i] = -1;
                                                    }
                                                }
                                                this.modelIds[1 + count] = defaultId;
                                            }
                                            else if (~opcode == 0xFFFFFF94) {
                                                this.solid = false;
                                            }
                                            else if (~opcode == 0xFFFFFF92) {
                                                this.clipsWalk = false;
                                            }
                                            else if (opcode == 111) {
                                                this.hasShadow = false;
                                            }
                                            else if (~opcode == 0xFFFFFF8E) {
                                                this.shadowColorA = (short)stream.readUnsignedShort((byte)48);
                                                this.shadowColorB = (short)stream.readUnsignedShort((byte)48);
                                            }
                                            else if (~opcode == 0xFFFFFF8D) {
                                                this.shadowIntensityA = stream.readByte(false);
                                                this.shadowIntensityB = stream.readByte(false);
                                            }
                                            else if (opcode == 115) {
                                                // Opcode 115 consumes two unsigned bytes and keeps
                                                // neither.
                                                stream.readUnsignedByte(-106);
                                                stream.readUnsignedByte(dummy - 73);
                                            }
                                            else if (~opcode == 0xFFFFFF88) {
                                                this.ambientOffset = stream.readByte(false);
                                            }
                                            else if (opcode == 121) {
                                                // Opcode 121 allocates one slot per archiveIds
                                                // entry, so opcode 1 must come earlier in the
                                                // record. Each entry is a part index byte, which
                                                // must be below archiveIds.length, and three signed
                                                // bytes; parts without an entry keep a null slot
                                                // that buildModel skips.
                                                this.translations = new int[this.archiveIds.length][];
                                                final int count = stream.readUnsignedByte(-37);
                                                for (int i = 0; count > i; ++i) {
                                                    final int index = stream.readUnsignedByte(-105);
                                                    (this.translations[index] = new int[3])[0] = stream.readByte(false);
                                                    this.translations[index][1] = stream.readByte(false);
                                                    this.translations[index][2] = stream.readByte(false);
                                                }
                                            }
                                            else if (opcode == 122) {
                                                this.sequenceId = stream.readUnsignedShort((byte)48);
                                            }
                                            else if (~opcode == 0xFFFFFF84) {
                                                this.shadowSprite = stream.readUnsignedShort((byte)48);
                                            }
                                            else if (opcode == 125) {
                                                this.shadowRadius = stream.readByte(false);
                                            }
                                            else if (~opcode == 0xFFFFFF80) {
                                                this.animationId = stream.readUnsignedShort((byte)48);
                                            }
                                            else if (opcode == 128) {
                                                // Opcode 128 consumes one byte and keeps it nowhere.
                                                stream.readUnsignedByte(-60);
                                            }
                                            else if (~opcode == 0xFFFFFF79) {
                                                this.standAnimationId = stream.readUnsignedShort((byte)48);
                                                if (this.standAnimationId == 65535) {
                                                    this.standAnimationId = -1;
                                                }
                                                this.walkAnimationId = stream.readUnsignedShort((byte)48);
                                                if (this.walkAnimationId == 65535) {
                                                    this.walkAnimationId = -1;
                                                }
                                                this.turnAnimationId = stream.readUnsignedShort((byte)48);
                                                if (this.turnAnimationId == 65535) {
                                                    this.turnAnimationId = -1;
                                                }
                                                this.runAnimationId = stream.readUnsignedShort((byte)48);
                                                if (this.runAnimationId == 65535) {
                                                    this.runAnimationId = -1;
                                                }
                                                this.animationPriority = stream.readUnsignedByte(-124);
                                            }
                                            else if (~opcode == 0xFFFFFF78) {
                                                this.soundId = stream.readUnsignedByte(-61);
                                                this.soundRange = stream.readUnsignedShort((byte)48);
                                            }
                                            else if (opcode == 136) {
                                                this.mapFunctionId = stream.readUnsignedByte(-88);
                                                this.contextId = stream.readUnsignedShort((byte)48);
                                            }
                                            else if (opcode == 137) {
                                                this.transformId = stream.readUnsignedShort((byte)48);
                                            }
                                            else if (~opcode != 0xFFFFFF75) {
                                                if (~opcode == 0xFFFFFF74) {
                                                    this.mapAreaId = stream.readUnsignedShort((byte)48);
                                                }
                                                else if (opcode != 140) {
                                                    if (opcode == 141) {
                                                        this.interactive = true;
                                                    }
                                                    else if (opcode == 142) {
                                                        this.recolorSeed = stream.readUnsignedShort((byte)48);
                                                    }
                                                    else if (~opcode == 0xFFFFFF70) {
                                                        this.hidden = true;
                                                    }
                                                    else if (~opcode <= -151 && opcode < 155) {
                                                        // With dummy at -37, dummy ^ 0xFFFFFFC2 is 25, the
                                                        // same string id used for opcodes 30 to 34; here the
                                                        // text is also dropped outright whenever
                                                        // ConnectionFlags.extendedActionsEnabled is false.
                                                        this.actions[-150 + opcode] = stream.readString(false);
                                                        if (!ConnectionFlags.extendedActionsEnabled || this.actions[opcode - 150].equalsIgnoreCase(Entity.hiddenStrings.getString(dummy ^ 0xFFFFFFC2, FlagStore.language))) {
                                                            this.actions[opcode - 150] = null;
                                                        }
                                                    }
                                                    else if (opcode == 160) {
                                                        // Opcode 160: a count byte and that many unsigned
                                                        // shorts, kept as read.
                                                        final int count = stream.readUnsignedByte(dummy ^ 0x5E);
                                                        this.extraModelIds = new int[count];
                                                        for (int i = 0; i < count; ++i) {
                                                            this.extraModelIds[i] = stream.readUnsignedShort((byte)48);
                                                        }
                                                    }
                                                    else if (opcode == 249) {
                                                        // Opcode 249: the table is created only for the
                                                        // first such record, sized from its count, and later
                                                        // records add to it. Each entry is a type byte (1
                                                        // for text, anything else for an int), a key from
                                                        // readMedium, then the value; getStringParam and
                                                        // getIntParam need the key to hold the matching node
                                                        // type.
                                                        final int count = stream.readUnsignedByte(-37);
                                                        if (this.params == null) {
                                                            final int capacity = HashUtil.roundUpPowerOfTwo(count, dummy ^ 0xFFFFAE58);
                                                            this.params = new HashTable(capacity);
                                                        }
                                                        for (int i = 0; ~count < ~i; ++i) {
                                                            final boolean isString = stream.readUnsignedByte(-50) == 1;
                                                            final int key = stream.readMedium(false);
                                                            Node node;
                                                            if (isString) {
                                                                node = new StringNode(stream.readString(false));
                                                            }
                                                            else {
                                                                node = new IntNode(stream.readInt(3641));
                                                            }
                                                            this.params.put(node, key, 1);
                                                        }
                                                    }
                                                }
                                                else {
                                                    // Opcode 140.
                                                    this.minimapAlpha = stream.readUnsignedByte(dummy - 89);
                                                }
                                            }
                                            else {
                                                // Opcode 138.
                                                this.ambientSoundId = stream.readUnsignedShort((byte)48);
                                            }
                                        }
                                        else {
                                            // Opcode 103.
                                            this.lightFalloff = stream.readUnsignedShort((byte)48);
                                        }
                                    }
                                    else {
                                        // Opcode 102.
                                        this.mapIconId = stream.readUnsignedShort((byte)48);
                                    }
                                }
                                else {
                                    // Opcode 101: the signed byte is multiplied by 5, so byte 20
                                    // stores 100 and byte -128 stores -640.
                                    this.heightOffset = stream.readByte(false) * 5;
                                }
                            }
                            else {
                                // Opcode 98.
                                this.scaleX = stream.readUnsignedShort((byte)48);
                            }
                        }
                        else {
                            // Opcode 97.
                            this.scaleY = stream.readUnsignedShort((byte)48);
                        }
                    }
                    else {
                        // Opcode 95.
                        this.aliasId = stream.readUnsignedShort((byte)48);
                    }
                }
                else {
                    // Opcode 12.
                    this.widthInTiles = stream.readUnsignedByte(-95);
                }
            }
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "sr.J(" + dummy + ',' + opcode + ',' + ((stream != null) ? "{...}" : "null") + ')');
        }
    }

    /**
     * Returns the text stored under key in params, or defaultValue when there is no table or no
     * entry. An IntNode under that key fails the cast with a ClassCastException, which is rethrown
     * through ExceptionWrapper.wrap.
     */
    public String getStringParam(final String defaultValue, final int dummy, final int key) {
        try {
            if (dummy >= -123) {
                this.getModel(121, null, true, null, 22, 107, -92);
            }
            ++SceneObjectDefinition.paramStringCount;
            if (this.params == null) {
                return defaultValue;
            }
            else {
                final StringNode stringNode = (StringNode)this.params.get(key, (byte)(-30));
                if (stringNode == null) {
                    return defaultValue;
                }
                else {
                    return stringNode.value;
                }
            }
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "sr.G(" + ((defaultValue != null) ? "{...}" : "null") + ',' + dummy + ',' + key + ')');
        }
    }

    /**
     * Builds the posed model from archiveIds: resolves a variant first when modelIds is set,
     * gathers frames for the masked heights slots and for sequences A and B, fetches or rebuilds
     * the base model in ModelCacheRegistry.sceneModelCache, and poses the copy. Returns null when
     * no variant resolves or a model file is not ready.
     */
    public Model buildModel(final int cycleB, final int nextFrameB, final int cycleA, final int flags, final SequenceDefinition sequenceB, final CollisionMap collisionMap, final int nextFrameA, final int frameA, final SequenceDefinition sequenceA, final MapHeight[] heights, final int dummy, final int frameB) {
        try {
            ++SceneObjectDefinition.buildCount;
            if (this.modelIds != null) {
                final SceneObjectDefinition variant = this.getVariant((byte)120);
                if (variant == null) {
                    return null;
                }
                else {
                    return variant.buildModel(cycleB, nextFrameB, cycleA, flags, sequenceB, collisionMap, nextFrameA, frameA, sequenceA, heights, dummy, frameB);
                }
            }
            else {
                int modelFlags = flags;
                // The complement test means scaleX != 128; a non-default X scale asks for flag 0x2
                // and a non-default Y scale for 0x5.
                if (~this.scaleX != 0xFFFFFF7F) {
                    modelFlags |= 0x2;
                }
                if (~this.scaleY != 0xFFFFFF7F) {
                    modelFlags |= 0x5;
                }
                // animated starts true when either sequence is given, and any heights slot whose
                // sequence has frames also sets it.
                boolean animated = sequenceA != null || sequenceB != null;
                boolean hasFlagB = false;
                boolean hasFlagA = false;
                boolean hasTransparency = false;
                int length = 0;
                if (heights != null) {
                    length = heights.length;
                }
                // Slot i's frame is cleared first so a slot left from an earlier call is never
                // animated when heights[i] is null or has no frames; the other slot arrays are
                // read only where primaryFrames[i] is set in this same pass.
                for (int i = 0; length > i; ++i) {
                    FrameBuffers.primaryFrames[i] = null;
                    if (heights[i] != null) {
                        final SequenceDefinition sequence = AnimationCache.getSequence(-8192, heights[i].sequenceId);
                        if (sequence.frameIds != null) {
                            SequenceSlots.sequences[i] = sequence;
                            animated = true;
                            final int frame = heights[i].frame;
                            final int nextFrame = heights[i].nextFrame;
                            // A frame id packs a group in its upper 16 bits, fetched through
                            // MemoryResourceRequest.getInterface, and an entry in its lower 16
                            // bits: 0x00030005 is entry 5 of group 3. Every odd shift count on
                            // frame ids here reduces to 16.
                            int frameId = sequence.frameIds[frame];
                            FrameBuffers.primaryFrames[i] = MemoryResourceRequest.getInterface(frameId >>> -1726571536, -16026);
                            frameId &= 0xFFFF;
                            SequenceLoader.scratchInts[i] = frameId;
                            // Flag bits come only from groups that loaded; a null group leaves the
                            // slot without a frame and so unposed.
                            if (FrameBuffers.primaryFrames[i] != null) {
                                hasFlagA |= FrameBuffers.primaryFrames[i].isEntryFlagA((byte)(-85), frameId);
                                hasFlagB |= FrameBuffers.primaryFrames[i].isEntryFlagB(255, frameId);
                                hasTransparency |= sequence.usesTransparency;
                            }
                            // The next frame is used only when the sequence interpolates (or
                            // LocAnimator.forceUpdate is set) and nextFrame is a valid index.
                            // Otherwise the slot gets zero delay, zero cycle and no next frame.
                            if (!sequence.interpolates && !LocAnimator.forceUpdate || nextFrame == -1 || ~nextFrame <= ~sequence.frameIds.length) {
                                FrameTiming.delays[i] = 0;
                                PoolIndex.cycles[i] = 0;
                                NextFrameSlots.frames[i] = null;
                                NextFrameIds.ids[i] = -1;
                            }
                            else {
                                // The current frame's duration and the slot's frameTick are stored
                                // together with the next frame, and animateMasked receives all
                                // three.
                                FrameTiming.delays[i] = sequence.frameDurations[frame];
                                PoolIndex.cycles[i] = heights[i].frameTick;
                                int nextFrameId = sequence.frameIds[nextFrame];
                                NextFrameSlots.frames[i] = MemoryResourceRequest.getInterface(nextFrameId >>> -766553168, dummy - 1663620233);
                                nextFrameId &= 0xFFFF;
                                NextFrameIds.ids[i] = nextFrameId;
                                if (NextFrameSlots.frames[i] != null) {
                                    hasFlagA |= NextFrameSlots.frames[i].isEntryFlagA((byte)(-85), nextFrameId);
                                    hasFlagB |= NextFrameSlots.frames[i].isEntryFlagB(255, nextFrameId);
                                }
                            }
                        }
                    }
                }
                // -1 ids and null groups mark an absent sequence or next frame for the animate
                // calls below.
                int frameIdA = -1;
                int nextFrameIdA = -1;
                int delayA = 0;
                FlagEntryGroup baseA = null;
                FlagEntryGroup nextBaseA = null;
                int frameIdB = -1;
                int nextFrameIdB = -1;
                int delayB = 0;
                FlagEntryGroup baseB = null;
                FlagEntryGroup nextBaseB = null;
                if (animated) {
                    // 0x20 marks an animated build; 0x80, 0x100 and 0x200 follow from the flags
                    // and transparency gathered from every fetched frame.
                    modelFlags |= 0x20;
                    if (sequenceA != null) {
                        frameIdA = sequenceA.frameIds[frameA];
                        final int groupA = frameIdA >>> -1704712976;
                        frameIdA &= 0xFFFF;
                        baseA = MemoryResourceRequest.getInterface(groupA, dummy - 1663620233);
                        if (baseA != null) {
                            hasFlagA |= baseA.isEntryFlagA((byte)(-85), frameIdA);
                            hasFlagB |= baseA.isEntryFlagB(255, frameIdA);
                            hasTransparency |= sequenceA.usesTransparency;
                        }
                        // A's next frame is used only when A interpolates or
                        // LocAnimator.forceUpdate is set and nextFrameA is a valid index; a next
                        // frame in the same group reuses baseA rather than fetching it again.
                        if ((sequenceA.interpolates || LocAnimator.forceUpdate) && ~nextFrameA != 0x0 && nextFrameA < sequenceA.frameIds.length) {
                            nextFrameIdA = sequenceA.frameIds[nextFrameA];
                            delayA = sequenceA.frameDurations[frameA];
                            final int nextGroupA = nextFrameIdA >>> 1264755728;
                            if (nextGroupA == groupA) {
                                nextBaseA = baseA;
                            }
                            else {
                                nextBaseA = MemoryResourceRequest.getInterface(nextGroupA, -16026);
                            }
                            nextFrameIdA &= 0xFFFF;
                            if (nextBaseA != null) {
                                hasFlagA |= nextBaseA.isEntryFlagA((byte)(-85), nextFrameIdA);
                                hasFlagB |= nextBaseA.isEntryFlagB(255, nextFrameIdA);
                            }
                        }
                    }
                    if (sequenceB != null) {
                        // Sequence B gets the same treatment as A.
                        frameIdB = sequenceB.frameIds[frameB];
                        final int groupB = frameIdB >>> 790457296;
                        baseB = MemoryResourceRequest.getInterface(groupB, -16026);
                        frameIdB &= 0xFFFF;
                        if (baseB != null) {
                            hasFlagA |= baseB.isEntryFlagA((byte)(-85), frameIdB);
                            // With the value createModel passes, dummy ^ 0x63289510 is 255 and
                            // dummy - 1663620233 is -16026, the same values the neighbouring calls
                            // give as literals.
                            hasFlagB |= baseB.isEntryFlagB(dummy ^ 0x63289510, frameIdB);
                            hasTransparency |= sequenceB.usesTransparency;
                        }
                        if ((sequenceB.interpolates || LocAnimator.forceUpdate) && ~nextFrameB != 0x0 && sequenceB.frameIds.length > nextFrameB) {
                            nextFrameIdB = sequenceB.frameIds[nextFrameB];
                            delayB = sequenceB.frameDurations[frameB];
                            final int nextGroupB = nextFrameIdB >>> -1185308528;
                            nextFrameIdB &= 0xFFFF;
                            if (groupB == nextGroupB) {
                                nextBaseB = baseB;
                            }
                            else {
                                nextBaseB = MemoryResourceRequest.getInterface(nextGroupB, -16026);
                            }
                            if (nextBaseB != null) {
                                hasFlagA |= nextBaseB.isEntryFlagA((byte)(-85), nextFrameIdB);
                                hasFlagB |= nextBaseB.isEntryFlagB(255, nextFrameIdB);
                            }
                        }
                    }
                    if (hasFlagA) {
                        modelFlags |= 0x80;
                    }
                    if (hasFlagB) {
                        modelFlags |= 0x100;
                    }
                    if (hasTransparency) {
                        modelFlags |= 0x200;
                    }
                }
                Model model = null;
                synchronized (ModelCacheRegistry.sceneModelCache) {
                    // dummy ^ dummy is always 0; the key layout matches getModel's, but this is a
                    // separate cache object.
                    model = (Model)ModelCacheRegistry.sceneModelCache.get(this.cacheKey | collisionMap.slotIndex << -1613106960, dummy ^ dummy);
                }
                // As in getModel, a cached model lacking any needed flag bit is rebuilt with the
                // union of both flag sets.
                if (model == null || (modelFlags & model.getFlags()) != modelFlags) {
                    if (model != null) {
                        modelFlags |= model.getFlags();
                    }
                    final int buildFlags = modelFlags;
                    boolean missing = false;
                    synchronized (ModelCache.modelArchive) {
                        // Parts with id -1 are skipped, and every other part must be ready or null
                        // is returned before anything loads; archiveIds must be non-null, which
                        // ensureDefaults provides when opcode 1 is absent.
                        for (int j = 0; ~j > ~this.archiveIds.length; ++j) {
                            if (~this.archiveIds[j] != 0x0 && !ModelCache.modelArchive.isFileReady(false, this.archiveIds[j], 0)) {
                                missing = true;
                            }
                        }
                    }
                    if (missing) {
                        return null;
                    }
                    else {
                        // entries keeps archiveIds' indexing, with null for -1 parts, so
                        // translations, ambientInfo and vertexTransforms line up with it by index.
                        final ArchiveEntry[] entries = new ArchiveEntry[this.archiveIds.length];
                        for (int k = 0; this.archiveIds.length > k; ++k) {
                            if (this.archiveIds[k] != -1) {
                                synchronized (ModelCache.modelArchive) {
                                    entries[k] = ModelLoader.load(ModelCache.modelArchive, true, 0, this.archiveIds[k]);
                                }
                                if (this.translations != null && this.translations[k] != null && entries[k] != null) {
                                    entries[k].translate(this.translations[k][2], this.translations[k][1], this.translations[k][0], true);
                                }
                            }
                        }
                        AnimationData animationData = null;
                        if (this.animationId != -1) {
                            animationData = ActorList.getAnimationData(this.animationId, (byte)116);
                        }
                        // Each ambient row holds a translation in [0..2] and rotations in [3..5];
                        // the rotation shift counts all reduce to 3, so a stored 16 becomes 128.
                        // Rows beyond entries or for parts that did not load are skipped.
                        if (animationData != null && animationData.ambientInfo != null) {
                            for (int l = 0; animationData.ambientInfo.length > l; ++l) {
                                if (animationData.ambientInfo[l] != null && ~l > ~entries.length && entries[l] != null) {
                                    final int tx = animationData.ambientInfo[l][0];
                                    final int ty = animationData.ambientInfo[l][1];
                                    final int tz = animationData.ambientInfo[l][2];
                                    final int rx = animationData.ambientInfo[l][3] << -1048187773;
                                    final int ry = animationData.ambientInfo[l][4] << -1122404989;
                                    final int rz = animationData.ambientInfo[l][5] << -850139933;
                                    // The outer array is sized to ambientInfo on first need and
                                    // kept on the definition, so each part's matrix is built once
                                    // and reused by later builds.
                                    if (this.vertexTransforms == null) {
                                        this.vertexTransforms = new int[animationData.ambientInfo.length][];
                                    }
                                    if (this.vertexTransforms[l] == null) {
                                        // 3x3 fixed-point rotation in [0..8], offsets in [9..14]
                                        final int[] matrix = this.vertexTransforms[l] = new int[15];
                                        // With no rotation the matrix is the identity at 32768 per
                                        // unit, and [12..14] hold the negated translation.
                                        if (rx == 0 && ~ry == -1 && ~rz == -1) {
                                            matrix[8] = 32768;
                                            matrix[4] = 32768;
                                            matrix[0] = 32768;
                                            matrix[13] = -ty;
                                            matrix[14] = -tz;
                                            matrix[12] = -tx;
                                        }
                                        else {
                                            // Otherwise each product is rounded back to scale by
                                            // adding 16384 and shifting right 15, which every
                                            // shift count here reduces to: 32768 * 32768 + 16384
                                            // shifted gives 32768. [12..14] get the negated
                                            // translation passed through the matrix, and [5] takes
                                            // -sinX with no rounding.
                                            final int cosX = TrigTables.cosine[rx];
                                            final int sinX = TrigTables.sine[rx];
                                            final int cosY = TrigTables.cosine[ry];
                                            final int sinY = TrigTables.sine[ry];
                                            final int cosZ = TrigTables.cosine[rz];
                                            final int sinZ = TrigTables.sine[rz];
                                            final int sinXCosZ = 16384 + cosZ * sinX >> -890152369;
                                            final int sinXSinZ = 16384 + sinZ * sinX >> -202295217;
                                            matrix[2] = 16384 + cosX * sinY >> 749488975;
                                            matrix[3] = sinZ * cosX + 16384 >> -310045425;
                                            matrix[4] = 16384 + cosX * cosZ >> 2091084207;
                                            matrix[6] = sinXSinZ * cosY + (cosZ * -sinY - -16384) >> 1663604207;
                                            matrix[8] = 16384 + cosY * cosX >> -454646385;
                                            matrix[5] = -sinX;
                                            matrix[1] = sinY * sinXCosZ + (-sinZ * cosY + 16384) >> -519646257;
                                            matrix[7] = 16384 + cosY * sinXCosZ + -sinY * -sinZ >> -1078915409;
                                            matrix[0] = 16384 + sinXSinZ * sinY + cosZ * cosY >> -877935953;
                                            matrix[13] = 16384 + -tz * matrix[7] + -ty * matrix[4] + -tx * matrix[1] >> 1156938991;
                                            matrix[14] = 16384 + matrix[2] * -tx - -(matrix[5] * -ty) + matrix[8] * -tz >> 1545609199;
                                            matrix[12] = 16384 + (-tz * matrix[6] + (-tx * matrix[0] - -(-ty * matrix[3]))) >> -1884174993;
                                        }
                                        // [9..11] keep the plain translation in x, y, z order,
                                        // whichever branch ran.
                                        matrix[9] = tx;
                                        matrix[11] = tz;
                                        matrix[10] = ty;
                                    }
                                    // The part itself is rotated and then translated, each only
                                    // for non-zero components, with rotate taking (rx, rz, ry) and
                                    // translate (tz, ty, tx).
                                    if (~rx != -1 || ry != 0 || rz != 0) {
                                        entries[l].rotate(rx, rz, true, ry);
                                    }
                                    if (tx != 0 || ty != 0 || tz != 0) {
                                        entries[l].translate(tz, ty, tx, true);
                                    }
                                }
                            }
                        }
                        ArchiveEntry archiveEntry;
                        if (entries.length == 1) {
                            archiveEntry = entries[0];
                        }
                        else {
                            archiveEntry = new ArchiveEntry(entries, entries.length);
                        }
                        int vertexFlags = buildFlags;
                        if (this.recolorFrom != null) {
                            vertexFlags |= 0x2000;
                        }
                        if (this.textureFrom != null) {
                            vertexFlags |= 0x4000;
                        }
                        // The lighting numbers come from the definition: lightModifier + 64, and
                        // 850 - -heightOffset, which is 850 + heightOffset, so -50 gives 800.
                        model = collisionMap.createVertexBuffer(archiveEntry, vertexFlags, ActorRenderer.lightIntensity, this.lightModifier + 64, 850 - -this.heightOffset);
                        if (this.recolorFrom != null) {
                            for (int l2 = 0; this.recolorFrom.length > l2; ++l2) {
                                // Same recolour rule as getModel: the palette entry wins while l2
                                // is inside recolorIndices.
                                if (this.recolorIndices != null && ~this.recolorIndices.length < ~l2) {
                                    model.recolor(this.recolorFrom[l2], PaletteTable.alphaTable[this.recolorIndices[l2] & 0xFF]);
                                }
                                else {
                                    model.recolor(this.recolorFrom[l2], this.recolorTo[l2]);
                                }
                            }
                        }
                        if (this.textureFrom != null) {
                            for (int l3 = 0; ~this.textureFrom.length < ~l3; ++l3) {
                                model.retexture(this.textureFrom[l3], this.textureTo[l3]);
                            }
                        }
                        model.applyFlags(modelFlags);
                        synchronized (ModelCacheRegistry.sceneModelCache) {
                            ModelCacheRegistry.sceneModelCache.put((byte)13, model, this.cacheKey | collisionMap.slotIndex << 1396197712);
                        }
                    }
                }
                // An unanimated build returns this copy as it is; the animated path below poses
                // and scales it.
                final Model animatedModel = model.copy((byte)1, modelFlags, true);
                if (!animated) {
                    return animatedModel;
                }
                // Slot i is posed with mask bit 1 << i (slot 2 uses 4), its stored cycle minus
                // one, and the vertexTransforms entry at the same index.
                int mask = 1;
                for (int i = 0; i < length; ++i) {
                    if (FrameBuffers.primaryFrames[i] != null) {
                        animatedModel.animateMasked(-1 + PoolIndex.cycles[i], mask, 0, SequenceSlots.sequences[i].usesTransparency, dummy ^ 0x632895D0, this.vertexTransforms[i], SequenceLoader.scratchInts[i], FrameBuffers.primaryFrames[i], NextFrameSlots.frames[i], NextFrameIds.ids[i], FrameTiming.delays[i]);
                    }
                    mask <<= 1;
                }
                // With both A and B posed, one animateBlended call combines them under
                // sequenceA.interleaveMask with both transparency flags OR'ed; with only one, the
                // plain animate call poses it.
                if (baseA != null && baseB != null) {
                    animatedModel.animateBlended(baseA, -1 + cycleA, cycleB - 1, nextBaseB, frameIdA, nextFrameIdB, nextFrameIdA, sequenceB.usesTransparency | sequenceA.usesTransparency, nextBaseA, true, sequenceA.interleaveMask, delayA, baseB, delayB, frameIdB);
                }
                else if (baseA == null) {
                    if (baseB != null) {
                        animatedModel.animate(baseB, sequenceB.usesTransparency, nextBaseB, cycleB - 1, 0, 0, nextFrameIdB, frameIdB, delayB);
                    }
                }
                else {
                    animatedModel.animate(baseA, sequenceA.usesTransparency, nextBaseA, -1 + cycleA, 0, 0, nextFrameIdA, frameIdA, delayA);
                }
                // Clearing the object slots drops the frame groups and sequences this call left in
                // the shared static arrays.
                for (int i = 0; ~i > ~length; ++i) {
                    FrameBuffers.primaryFrames[i] = null;
                    NextFrameSlots.frames[i] = null;
                    SequenceSlots.sequences[i] = null;
                }
                // The complement test means scaleY != 128; scaleY goes to the first and third axes
                // and scaleX to the second.
                if (~this.scaleY != 0xFFFFFF7F || this.scaleX != 128) {
                    animatedModel.scale(this.scaleY, this.scaleX, this.scaleY);
                }
                // The caller's flags, not the wider build flags, are applied last.
                animatedModel.applyFlags(flags);
                return animatedModel;
            }
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "sr.I(" + cycleB + ',' + nextFrameB + ',' + cycleA + ',' + flags + ',' + ((sequenceB != null) ? "{...}" : "null") + ',' + ((collisionMap != null) ? "{...}" : "null") + ',' + nextFrameA + ',' + frameA + ',' + ((sequenceA != null) ? "{...}" : "null") + ',' + ((heights != null) ? "{...}" : "null") + ',' + dummy + ',' + frameB + ')');
        }
    }

    /**
     * Answers, without loading anything, whether getVariant would find an id: true when there are
     * no variants, true when the varbit or varp value picks a filled slot before the default,
     * otherwise whether the default slot is not -1.
     */
    public boolean hasModelData(final int dummy) {
        try {
            ++SceneObjectDefinition.modelReadyCount;
            if (this.modelIds == null) {
                return true;
            }
            else {
                int variant = -1;
                if (this.varbitId != -1) {
                    variant = Camera.readBitField(false, this.varbitId);
                }
                else if (~this.varpId != 0x0) {
                    variant = VarpStore.values[this.varpId];
                }
                // Any argument other than -28915 overwrites recolorSeed with 107.
                if (dummy != -28915) {
                    this.recolorSeed = 107;
                }
                // ~variant <= -1 means variant >= 0; the slot must lie before the default slot and
                // hold an id other than -1.
                if (~variant <= -1 && variant < -1 + this.modelIds.length && ~this.modelIds[variant] != 0x0) {
                    return true;
                }
                final int lastId = this.modelIds[this.modelIds.length - 1];
                if (lastId == -1) {
                    return false;
                }
                else {
                    return true;
                }
            }
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "sr.L(" + dummy + ')');
        }
    }

    /**
     * Returns the index field of the IntNode stored under key, or defaultValue when there is no
     * table or no entry; a StringNode under that key fails the cast and is rethrown through
     * ExceptionWrapper.wrap.
     */
    public int getIntParam(final int key, final int dummy, final int defaultValue) {
        try {
            if (dummy != 0) {
                createSampleGrid((byte)1, 9, -117, -58, 75, -18, -73, 0.67649454f, false);
            }
            ++SceneObjectDefinition.paramIntCount;
            if (this.params == null) {
                return defaultValue;
            }
            else {
                final IntNode intNode = (IntNode)this.params.get(key, (byte)(-30));
                if (intNode == null) {
                    return defaultValue;
                }
                else {
                    return intNode.index;
                }
            }
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "sr.F(" + key + ',' + dummy + ',' + defaultValue + ')');
        }
    }

    /**
     * Returns a height by width grid filled row by row from a NoiseTexture set up from the
     * arguments. persistence becomes fixed point by multiplying by 4096 and truncating, so 0.5
     * gives 2048 and 0.67649454 gives 2770.
     */
    public static int[][] createSampleGrid(final byte dummy, final int frequency, final int amplitude, final int height, final int unused, final int width, final int octaves, final float persistence, final boolean tiled) {
        try {
            ++SceneObjectDefinition.createCount;
            final int[][] grid = new int[height][width];
            final NoiseTexture noiseTexture = new NoiseTexture();
            noiseTexture.frequency = frequency;
            noiseTexture.octaves = octaves;
            noiseTexture.amplitude = amplitude;
            if (dummy >= -108) {
                SceneObjectDefinition.rotationCount = -24;
            }
            noiseTexture.tiled = tiled;
            noiseTexture.persistence = (int)(persistence * 4096.0f);
            // The texture is reset and MapDefinition's table sizes set to the grid's height and
            // width before any row is filled; fillRow gets each row array with its index.
            noiseTexture.reset(1);
            MapDefinition.setTableSizes(height, -118, width);
            // ~height < ~i means i < height.
            for (int i = 0; ~height < ~i; ++i) {
                noiseTexture.fillRow(grid[i], (byte)124, i);
            }
            return grid;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "sr.K(" + dummy + ',' + frequency + ',' + amplitude + ',' + height + ',' + unused + ',' + width + ',' + octaves + ',' + persistence + ',' + tiled + ')');
        }
    }

    /**
     * Gives archiveIds an empty array when opcode 1 never appeared, so buildModel's loops over it
     * run zero times; any argument other than 0 also drops recolorIndices, after which every
     * recolour target comes from recolorTo.
     */
    public void ensureDefaults(final int dummy) {
        if (dummy != 0) {
            this.recolorIndices = null;
        }
        ++SceneObjectDefinition.initCount;
        if (this.archiveIds == null) {
            this.archiveIds = new int[0];
        }
    }

    /**
     * Decodes a whole record: without a 137 argument it returns at once without reading, otherwise
     * it reads opcode bytes and passes each to decodeOpcode until opcode 0. A stream error part
     * way through leaves the fields read so far set and terminalCount not bumped.
     */
    public void decodeAll(final int dummy, final Stream stream) {
        try {
            if (dummy != 137) {
                return;
            }
            while (true) {
                final int opcode = stream.readUnsignedByte(-89);
                if (opcode == 0) {
                    break;
                }
                // -37 is the only value for which decodeOpcode reads anything.
                this.decodeOpcode((byte)(-37), opcode, stream);
            }
            ++SceneObjectDefinition.terminalCount;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "sr.N(" + dummy + ',' + ((stream != null) ? "{...}" : "null") + ')');
        }
    }

    /**
     * Clears Definition.pendingTasks, zeroes the first 32 entries of both mark arrays and resets
     * MarkState.markCount; any argument other than 256 also sets rotationCount to -18. Both mark
     * arrays need at least 32 entries.
     */
    public static void clearLongArrays(final int dummy) {
        try {
            Definition.pendingTasks.clear(dummy - 340);
            if (dummy != 256) {
                SceneObjectDefinition.rotationCount = -18;
            }
            ++SceneObjectDefinition.clearCount;
            // ~i > -33 means i < 32, the same bound as the second loop.
            for (int i = 0; ~i > -33; ++i) {
                CollisionMapHolder.primaryMarks[i] = 0L;
            }
            for (int j = 0; j < 32; ++j) {
                ActorPathing.secondaryMarks[j] = 0L;
            }
            MarkState.markCount = 0;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "sr.H(" + dummy + ')');
        }
    }

    /** Whether the NPC has a movement or idle sound (hasAnimation, same guard); InvertTextureOp re-registers its sound emitter when a transform changes this. */
    public boolean hasEffects(final int dummy) {
        return this.hasAnimation(dummy);
    }

    /**
     * The NPC model an interface component shows (EntryPool, model types 8 and 9): the head model
     * when headOnly is set, else the body, either one posed by sequence at frameIndex.
     * Inferred from the two model builders; the player look is not applied to NPC models here.
     */
    public Model createModel(final PlayerAppearance appearance, final int nextFrame, final int guard, final int frameIndex, final SequenceDefinition sequence, final boolean headOnly, final int flags, final int param, final CollisionMap collisionMap, final int frameCycle) {
        // The head path goes through getModel, which builds from alternateModelIds, with loadFlag
        // true.
        if (headOnly) {
            return this.getModel(frameIndex, sequence, true, collisionMap, frameCycle, flags, nextFrame);
        }
        // Otherwise buildModel poses sequence as sequence A, with frameCycle as its cycle and
        // frameIndex and nextFrame as its frames, and no B and no heights; 1663604207 makes
        // buildModel's derived arguments -16026 and 255.
        return this.buildModel(0, -1, frameCycle, flags, null, collisionMap, nextFrame, frameIndex, sequence, null, 1663604207, -1);
    }
}
