/**
 * Builds per-tile overlay blend data for the scene, draws the rotated minimap with its markers,
 * aims the camera at a tile, and keeps small decode, pooling and cache-clearing helpers.
 * applyTileOverlays fills eight shared per-slot arrays (textures, values, colours, opacities,
 * priorities, weights) from the eight neighbouring tiles and then from the tile's own overlay, so
 * those arrays must be reset by the caller before each tile. drawMinimap reads global camera,
 * player, NPC, loc and helper state and draws everything through one ZoomState taken from the
 * marker. decodeAll and decodeOpcode parse a zero-terminated opcode stream into lastValue, and
 * each method bumps its own static call counter.
 */
public class TileClipData {

    /**
     * Dropped by setCurrentSource (when its flag is not -12) and by clearCaches; nothing here
     * fills it.
     */
    public static TileEntry[][][] tileEntries;
    /**
     * Fixed-size scratch buffer that drawMinimap (flag other than -50), updateCamera (clear true)
     * and clearCaches set to null, so readers must allow for null after those calls.
     */
    public static int[] scratchInts = new int[14];

    public TileClipData() {
        lastValue = 0;
    }

    /**
     * Set to null by obtainNode when its flag is not -1, and always by clearCaches.
     */
    public static boolean[] scratchFlags = new boolean[200];

    /**
     * Handles one opcode from decodeAll's stream; only opcode 5 carries a payload (an unsigned
     * short stored in lastValue), and every other opcode reads no further bytes, so the stream
     * advances just by the opcode byte itself.
     */
    public void decodeOpcode(int kind, int opcode, Stream stream) {
        try {
            // decodeAll always passes kind 4, so this camera reset only runs when another caller
            // passes a different kind, and it then overwrites the shared camera state with the
            // fixed values shown.
            if (kind != 4) {
                updateCamera(-118, false, 33, 29, 108, -7);
            }
            // ~opcode equals -(opcode + 1), so this test is true only for opcode 5.
            if (~opcode == -6) {
                lastValue = stream.readUnsignedShort((byte) 48);
            }
            decodeCount++;
        } catch (RuntimeException runtimeexception) {
            // Runtime failures are rethrown through ExceptionWrapper with a method tag and the
            // arguments, where object arguments show as "{...}" or "null" rather than their
            // contents; every method below repeats this pattern.
            throw ExceptionWrapper.wrap(runtimeexception, "of.G(" + kind + ',' + opcode + ',' + ((stream != null) ? "{...}" : "null") + ')');
        }
    }
  /**
   * Call counters, each incremented once per call of its matching method; they are only ever
   * increased here.
   */
  public static int drawCount;
    public static int assignCount;
  /**
   * Payload of opcode 5; reset to 0 by the constructor and overwritten each time a later opcode 5
   * is decoded.
   */
  public int lastValue;
    public static int decodeAllCount;
    public static int obtainCount;
    public static int decodeCount;
    public static int updateCount;
    public static int shadeCount;

    /**
     * Swaps the archive that ArchiveHolder exposes as current; any flag other than -12 also
     * discards tileEntries, so clearCaches, which passes -61, always clears both.
     */
    public static void setCurrentSource(Archive source, byte flag) {
        assignCount++;
        ArchiveHolder.currentSource = source;
        if (flag != -12) {
            tileEntries = null;
        }
    }

    /**
     * Fills overlay slots 0-7 around tile (x, y): corner slots 0, 2, 6 and 4 come from the four
     * diagonal neighbours, edge slots from the four straight neighbours via three-step loops, and
     * finally the tile's own overlay claims slots by rotation. Each write records texture,
     * resolved id, colour, opacity, priority and a weight bit (256, 512, 64, 128 for corners; 32,
     * 16, 8, 4 for edges; 2 for the own overlay). Straight neighbours also set edgeFlags[0..3] for
     * above, right, below and left when the phase-rotated passable entry is false.
     */
    public static void applyTileOverlays(
            int sizeY, int level, int sizeX,
            int seed, int y, byte[][] rotations,
            World world, byte[][] overlayIds,
            int x, HitbarConfig overlay, int phase,
            byte[][] shapeKinds, CollisionMap collision,
            boolean[] edgeFlags
    ) {
        try {
            // shapeId is reused: first as the neighbour's overlay id read from overlayIds, then as
            // a 0-7 index into ActionEntry.flagTable for that neighbour's shape.
            int edge;
            int shape;
            int resolved;
            int shapeId;
            int rotation;

            boolean[] passable;


            // Neighbour blending runs when both overlay and world are given, when world is given
            // and level is 12 (~level == -13), or when overlay is given and level is 0; otherwise
            // only the own-overlay pass below can write slots.
            if (
                    overlay != null && world != null
                            || world != null && ~level == -13
                            || overlay != null && level == 0
            ) {
                // The passable row is chosen by level: ImageCache.passable when there is no
                // overlay or it does not rotate, AbstractCacheEntry.flagTable when it does; later
                // checks index it with phase & 3.
                passable = (overlay == null || !overlay.rotates)
                        ? ImageCache.passable[level]
                        : AbstractCacheEntry.flagTable[level];

                // ~y < -1 means y > 0, so the row above exists; the corner checks inside also need
                // x inside the grid on the relevant side.
                if (~y < -1) {
                    if (x > 0) {
                        // Overlay ids are stored as signed bytes, so & 0xFF restores 0-255; 0
                        // means no overlay and definitions are loaded with id - 1.
                        shapeId = overlayIds[x - 1][y - 1] & 0xFF;

                        if (shapeId > 0) {
                            HitbarConfig neighbor =
                                    EmptyInputStream.loadDefinition(shapeId - 1, 15610);

                            // Corner neighbours only contribute when they have a texture and
                            // rotate; non-rotating neighbours are used solely by the straight-edge
                            // passes below.
                            if (neighbor.textureId != -1 && neighbor.rotates) {
                                shape = shapeKinds[x - 1][y - 1];
                                // + binds tighter than &, so this is (4 + 2 * rotation) & 7; for
                                // rotation 3 that is 10 & 7 = 2, the shape corner that faces this
                                // tile.
                                shapeId = 4 + rotations[x - 1][y - 1] * 2 & 7;

                                resolved = ResolverHolder.getResolvedId(collision, neighbor, false);

                                // Corner slots are written without any priority comparison, so
                                // they are set before the edge passes, which compare against the
                                // priority stored here.
                                if (ActionEntry.flagTable[shape][shapeId]) {
                                    OverlayTable.overlayTextures[0] = neighbor.textureId;
                                    OverlayValues.overlayValues[0] = resolved;
                                    // Colour B is used when the collision map reports open, colour
                                    // A otherwise; every slot write in this method follows the
                                    // same choice.
                                    OverlayColors.overlayColors[0] =
                                            !collision.isOpen()
                                                    ? neighbor.colorA
                                                    : neighbor.colorB;
                                    ViewBounds.overlayOpacities[0] = neighbor.opacity;
                                    ListRegistry.overlayPriorities[0] = neighbor.priority;
                                    TrigTables.overlayWeights[0] = 256;
                                }
                            }
                        }
                    }

                    // ~(sizeX - 1) < ~x is equivalent to x < sizeX - 1, so a column exists to the
                    // right.
                    if (~(sizeX - 1) < ~x) {
                        shapeId = overlayIds[x + 1][y - 1] & 0xFF;

                        if (~shapeId < -1) {
                            HitbarConfig neighbor =
                                    EmptyInputStream.loadDefinition(shapeId - 1, 15610);

                            if (neighbor.textureId != -1 && neighbor.rotates) {
                                shape = shapeKinds[x + 1][y - 1];
                                // (2 * rotation + 6) & 7 picks the neighbour's corner facing this
                                // tile; for rotation 1 that gives 8 & 7 = 0.
                                shapeId = rotations[1 + x][-1 + y] * 2 + 6 & 7;

                                resolved = ResolverHolder.getResolvedId(collision, neighbor, false);

                                if (ActionEntry.flagTable[shape][shapeId]) {
                                    OverlayTable.overlayTextures[2] = neighbor.textureId;
                                    OverlayValues.overlayValues[2] = resolved;
                                    OverlayColors.overlayColors[2] =
                                            collision.isOpen()
                                                    ? neighbor.colorB
                                                    : neighbor.colorA;
                                    ViewBounds.overlayOpacities[2] = neighbor.opacity;
                                    ListRegistry.overlayPriorities[2] = neighbor.priority;
                                    TrigTables.overlayWeights[2] = 512;
                                }
                            }
                        }
                    }
                }

                // Row y + 1 exists; y - -1 in the indices below is simply y + 1.
                if (y < sizeY - 1) {
                    if (~x < -1) {
                        shapeId = overlayIds[x - 1][y - -1] & 0xFF;

                        if (~shapeId < -1) {
                            HitbarConfig neighbor =
                                    EmptyInputStream.loadDefinition(-1 + shapeId, 15610);

                            // ~textureId != 0 is the same test as textureId != -1.
                            if (~neighbor.textureId != 0 && neighbor.rotates) {
                                shape = shapeKinds[-1 + x][1 + y];
                                // (2 * rotation + 2) & 7 gives the neighbour's corner toward this
                                // tile's slot 6; rotation 3 gives 8 & 7 = 0.
                                shapeId = 2 * rotations[-1 + x][y - -1] + 2 & 7;

                                resolved = ResolverHolder.getResolvedId(collision, neighbor, false);

                                if (ActionEntry.flagTable[shape][shapeId]) {
                                    OverlayTable.overlayTextures[6] = neighbor.textureId;
                                    OverlayValues.overlayValues[6] = resolved;
                                    OverlayColors.overlayColors[6] =
                                            !collision.isOpen()
                                                    ? neighbor.colorA
                                                    : neighbor.colorB;
                                    ViewBounds.overlayOpacities[6] = neighbor.opacity;
                                    ListRegistry.overlayPriorities[6] = neighbor.priority;
                                    TrigTables.overlayWeights[6] = 64;
                                }
                            }
                        }
                    }

                    // ~x > ~(sizeX - 1) means x < sizeX - 1.
                    if (~x > ~(sizeX - 1)) {
                        shapeId = overlayIds[x + 1][1 + y] & 0xFF;

                        if (shapeId > 0) {
                            HitbarConfig neighbor =
                                    EmptyInputStream.loadDefinition(shapeId - 1, 15610);

                            if (~neighbor.textureId != 0 && neighbor.rotates) {
                                shape = shapeKinds[x + 1][1 + y];
                                // 2 * rotation masked to 0-7, so rotation 0 reads shape corner 0
                                // and rotation 3 reads corner 6.
                                shapeId = 7 & 2 * rotations[1 + x][y - -1];

                                resolved = ResolverHolder.getResolvedId(collision, neighbor, false);

                                if (ActionEntry.flagTable[shape][shapeId]) {
                                    OverlayTable.overlayTextures[4] = neighbor.textureId;
                                    OverlayValues.overlayValues[4] = resolved;
                                    OverlayColors.overlayColors[4] =
                                            !collision.isOpen()
                                                    ? neighbor.colorA
                                                    : neighbor.colorB;
                                    ViewBounds.overlayOpacities[4] = neighbor.opacity;
                                    ListRegistry.overlayPriorities[4] = neighbor.priority;
                                    TrigTables.overlayWeights[4] = 128;
                                }
                            }
                        }
                    }
                }

                // The neighbour directly above feeds slots 2, 1 and 0 and edgeFlags[0]; unlike the
                // corners it is considered even when it does not rotate, for the edge flag only.
                if (~y < -1) {
                    shapeId = overlayIds[x][y - 1] & 0xFF;

                    if (shapeId > 0) {
                        HitbarConfig neighbor =
                                EmptyInputStream.loadDefinition(shapeId - 1, 15610);

                        if (~neighbor.textureId != 0) {
                            shape = shapeKinds[x][y - 1];
                            rotation = rotations[x][y - 1];

                            if (neighbor.rotates) {
                                edge = 2;
                                shapeId = 4 + 2 * rotation;

                                resolved = ResolverHolder.getResolvedId(collision, neighbor, false);

                                // Three steps walk this tile's slots 2, 1, 0 while the neighbour's
                                // shape index rises from 4 + 2 * rotation; for rotation 1 the
                                // shape indices are 6, 7 and 8 & 7 = 0. Masking at the top of each
                                // step keeps both in 0-7.
                                for (int i = 0; i < 3; i++) {
                                    shapeId &= 7;
                                    edge &= 7;

                                    // A slot is taken only when the neighbour's priority is at
                                    // least the stored one, so equal priorities share the slot and
                                    // lower ones are ignored.
                                    if (ActionEntry.flagTable[shape][shapeId]
                                            && ListRegistry.overlayPriorities[edge] <= neighbor.priority
                                    ) {
                                        OverlayTable.overlayTextures[edge] = neighbor.textureId;
                                        OverlayValues.overlayValues[edge] = resolved;
                                        OverlayColors.overlayColors[edge] =
                                                collision.isOpen()
                                                        ? neighbor.colorB
                                                        : neighbor.colorA;
                                        ViewBounds.overlayOpacities[edge] = neighbor.opacity;

                                        // A strictly higher priority replaces the weight with 32
                                        // alone; an equal priority merges 32 into the weight
                                        // already present through CharConfig.combineFlags.
                                        if (ListRegistry.overlayPriorities[edge] != neighbor.priority) {
                                            TrigTables.overlayWeights[edge] = 32;
                                        } else {
                                            TrigTables.overlayWeights[edge] =
                                                    CharConfig.combineFlags(TrigTables.overlayWeights[edge], 32);
                                        }

                                        // Priority is stored after the comparison above, because
                                        // that comparison needs the old value.
                                        ListRegistry.overlayPriorities[edge] = neighbor.priority;
                                    }

                                    shapeId++;
                                    edge--;
                                }

                                // phase & 3 rotates which side of the current tile is checked;
                                // edgeFlags[0] is only written when that side is not passable,
                                // otherwise the caller's value stays.
                                if (!passable[phase & 3]) {
                                    edgeFlags[0] = AbstractCacheEntry.flagTable[shape][MarkerState.encodeIndex(2 + rotation, 3)];
                                }
                            } else {
                                // phase is lowered by one for this check only and restored right
                                // after it, so later passable checks and the own-overlay slot
                                // calculation below see the original value.
                                phase--;

                                if (!passable[phase & 3]) {
                                    edgeFlags[0] = ImageCache.passable[shape][MarkerState.encodeIndex(3, 2 - -rotation)];
                                }

                                phase++;
                            }
                        }
                    }
                }

                // ~y > ~(sizeY - 1) means y < sizeY - 1, so the row below exists; it feeds slots
                // 4, 5, 6 and edgeFlags[2].
                if (~y > ~(sizeY - 1)) {
                    shapeId = overlayIds[x][y - -1] & 0xFF;

                    if (~shapeId < -1) {
                        HitbarConfig neighbor =
                                EmptyInputStream.loadDefinition(-1 + shapeId, 15610);

                        if (~neighbor.textureId != 0) {
                            shape = shapeKinds[x][1 + y];
                            rotation = rotations[x][y - -1];

                            if (neighbor.rotates) {
                                edge = 4;
                                shapeId = 2 + 2 * rotation;

                                resolved = ResolverHolder.getResolvedId(collision, neighbor, false);

                                // Slots go 4, 5, 6 while the neighbour's shape index falls from 2
                                // + 2 * rotation; for rotation 0 that is 2, 1, 0.
                                for (int i = 0; i < 3; i++) {
                                    edge &= 7;
                                    shapeId &= 7;

                                    // ~stored >= ~priority is the same as stored <= priority,
                                    // matching the rule used for the other edges.
                                    if (ActionEntry.flagTable[shape][shapeId]
                                            && ~ListRegistry.overlayPriorities[edge] >= ~neighbor.priority
                                    ) {
                                        OverlayTable.overlayTextures[edge] = neighbor.textureId;
                                        OverlayValues.overlayValues[edge] = resolved;
                                        OverlayColors.overlayColors[edge] =
                                                !collision.isOpen()
                                                        ? neighbor.colorA
                                                        : neighbor.colorB;
                                        ViewBounds.overlayOpacities[edge] = neighbor.opacity;

                                        // Edge weight for this side is 16, merged via combineFlags
                                        // on equal priority.
                                        if (neighbor.priority != ListRegistry.overlayPriorities[edge]) {
                                            TrigTables.overlayWeights[edge] = 16;
                                        } else {
                                            TrigTables.overlayWeights[edge] =
                                                    CharConfig.combineFlags(TrigTables.overlayWeights[edge], 16);
                                        }

                                        ListRegistry.overlayPriorities[edge] = neighbor.priority;
                                    }

                                    edge++;
                                    shapeId--;
                                }

                                // 3 & 2 + phase parses as (2 + phase) & 3; for phase 3 it checks
                                // passable[1].
                                if (!passable[3 & 2 + phase]) {
                                    edgeFlags[2] = AbstractCacheEntry.flagTable[shape][MarkerState.encodeIndex(rotation, 3)];
                                }
                            } else if (!passable[phase + 2 & 3]) {
                                edgeFlags[2] = ImageCache.passable[shape][MarkerState.encodeIndex(rotation, 3)];
                            }
                        }
                    }
                }

                // The neighbour to the left feeds slots 6, 7, 0 and edgeFlags[3].
                if (x > 0) {
                    shapeId = overlayIds[x - 1][y] & 0xFF;

                    if (~shapeId < -1) {
                        HitbarConfig neighbor =
                                EmptyInputStream.loadDefinition(shapeId - 1, 15610);

                        if (neighbor.textureId != -1) {
                            shape = shapeKinds[x - 1][y];
                            rotation = rotations[x - 1][y];

                            if (neighbor.rotates) {
                                edge = 6;
                                shapeId = 4 + 2 * rotation;

                                resolved = ResolverHolder.getResolvedId(collision, neighbor, false);

                                // ~i > -4 means i < 3; edge runs 6, 7 and 8 & 7 = 0 while the
                                // shape index counts down from 4 + 2 * rotation.
                                for (int i = 0; ~i > -4; i++) {
                                    edge &= 7;
                                    shapeId &= 7;

                                    if (ActionEntry.flagTable[shape][shapeId]
                                            && neighbor.priority >= ListRegistry.overlayPriorities[edge]
                                    ) {
                                        OverlayTable.overlayTextures[edge] = neighbor.textureId;
                                        OverlayValues.overlayValues[edge] = resolved;
                                        OverlayColors.overlayColors[edge] =
                                                !collision.isOpen()
                                                        ? neighbor.colorA
                                                        : neighbor.colorB;
                                        ViewBounds.overlayOpacities[edge] = neighbor.opacity;

                                        // Comparing complements is the same as comparing the
                                        // priorities directly; weight bit here is 8.
                                        if (~neighbor.priority != ~ListRegistry.overlayPriorities[edge]) {
                                            TrigTables.overlayWeights[edge] = 8;
                                        } else {
                                            TrigTables.overlayWeights[edge] =
                                                    CharConfig.combineFlags(TrigTables.overlayWeights[edge], 8);
                                        }

                                        ListRegistry.overlayPriorities[edge] = neighbor.priority;
                                    }

                                    shapeId--;
                                    edge++;
                                }

                                // 3 - -phase & 3 is (3 + phase) & 3; for phase 1 that checks
                                // passable[0].
                                if (!passable[3 - -phase & 3]) {
                                    edgeFlags[3] = AbstractCacheEntry.flagTable[shape][MarkerState.encodeIndex(3, rotation + 1)];
                                }
                            } else if (!passable[3 & phase + 3]) {
                                edgeFlags[3] = ImageCache.passable[shape][MarkerState.encodeIndex(rotation + 1, 3)];
                            }
                        }
                    }
                }

                // ~x > ~(-1 + sizeX) means x < sizeX - 1, so the right neighbour exists; it feeds
                // slots 4, 3, 2 and edgeFlags[1].
                if (~x > ~(-1 + sizeX)) {
                    shapeId = 0xFF & overlayIds[x + 1][y];

                    if (shapeId > 0) {
                        HitbarConfig neighbor =
                                EmptyInputStream.loadDefinition(shapeId - 1, 15610);

                        if (~neighbor.textureId != 0) {
                            shape = shapeKinds[x + 1][y];
                            rotation = rotations[x + 1][y];

                            if (neighbor.rotates) {
                                edge = 4;
                                shapeId = 2 * rotation + 6;

                                resolved = ResolverHolder.getResolvedId(collision, neighbor, false);

                                // Edge runs 4, 3, 2 while the shape index climbs from 6 + 2 *
                                // rotation; for rotation 2 that is 10, 11, 12, masked to 2, 3, 4.
                                for (int i = 0; i < 3; i++) {
                                    shapeId &= 7;
                                    edge &= 7;

                                    if (ActionEntry.flagTable[shape][shapeId]
                                            && neighbor.priority >= ListRegistry.overlayPriorities[edge]
                                    ) {
                                        OverlayTable.overlayTextures[edge] = neighbor.textureId;
                                        OverlayValues.overlayValues[edge] = resolved;
                                        OverlayColors.overlayColors[edge] =
                                                !collision.isOpen()
                                                        ? neighbor.colorA
                                                        : neighbor.colorB;
                                        ViewBounds.overlayOpacities[edge] = neighbor.opacity;

                                        // Weight bit 4 for this side, merged on equal priority.
                                        if (~neighbor.priority != ~ListRegistry.overlayPriorities[edge]) {
                                            TrigTables.overlayWeights[edge] = 4;
                                        } else {
                                            TrigTables.overlayWeights[edge] =
                                                    CharConfig.combineFlags(TrigTables.overlayWeights[edge], 4);
                                        }

                                        ListRegistry.overlayPriorities[edge] = neighbor.priority;
                                    }

                                    edge--;
                                    shapeId++;
                                }

                                // 3 & phase + 1 is (phase + 1) & 3; the same index is used in the
                                // rotating and non-rotating branches.
                                if (!passable[3 & phase + 1]) {
                                    edgeFlags[1] = AbstractCacheEntry.flagTable[shape][MarkerState.encodeIndex(3, 3 - -rotation)];
                                }
                            } else if (!passable[3 & phase + 1]) {
                                edgeFlags[1] = ImageCache.passable[shape][MarkerState.encodeIndex(3 + rotation, 3)];
                            }
                        }
                    }
                }
            }

            shapeId = -39 % ((76 - seed) / 46);
            // Counted on every call that gets past the expression above, whether or not any
            // neighbour branch ran.
            shadeCount++;

            // The tile's own overlay is applied last, so it can override neighbour data wherever
            // its priority is at least the stored one.
            if (overlay != null) {
                // Resolved once before the loop and reused for every slot written by this overlay.
                resolved = ResolverHolder.getResolvedId(collision, overlay, false);

                if (overlay.rotates) {
                    // ~i > -9 means i < 8, one pass per shape slot; the target slot is rotated
                    // back by 2 * phase, so for phase 1 shape slot 0 lands in (0 - 2) & 7 = 6.
                    for (int i = 0; ~i > -9; i++) {
                        int slot = 7 & i - 2 * phase;

                        // Here level indexes ActionEntry.flagTable directly as the shape row, and
                        // ~a <= ~b means overlay.priority is at least the stored priority.
                        if (ActionEntry.flagTable[level][i]
                                && ~overlay.priority <= ~ListRegistry.overlayPriorities[slot]
                        ) {
                            OverlayTable.overlayTextures[slot] = overlay.textureId;
                            OverlayValues.overlayValues[slot] = resolved;
                            OverlayColors.overlayColors[slot] =
                                    collision.isOpen()
                                            ? overlay.colorB
                                            : overlay.colorA;
                            ViewBounds.overlayOpacities[slot] = overlay.opacity;

                            // Equal priority merges weight 2 into the existing weight; a higher
                            // priority replaces it with 2.
                            if (ListRegistry.overlayPriorities[slot] == overlay.priority) {
                                TrigTables.overlayWeights[slot] =
                                        CharConfig.combineFlags(TrigTables.overlayWeights[slot], 2);
                            } else {
                                TrigTables.overlayWeights[slot] = 2;
                            }

                            ListRegistry.overlayPriorities[slot] = overlay.priority;
                        }
                    }
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    "of.E("
                            + sizeY + ','
                            + level + ','
                            + sizeX + ','
                            + seed + ','
                            + y + ','
                            + ((rotations != null) ? "{...}" : "null") + ','
                            + ((world != null) ? "{...}" : "null") + ','
                            + ((overlayIds != null) ? "{...}" : "null") + ','
                            + x + ','
                            + ((overlay != null) ? "{...}" : "null") + ','
                            + phase + ','
                            + ((shapeKinds != null) ? "{...}" : "null") + ','
                            + ((collision != null) ? "{...}" : "null") + ','
                            + ((edgeFlags != null) ? "{...}" : "null")
                            + ')'
            );
        }
    }

    /**
     * Returns a node bound to actor and stackDepth, reusing the head of FlagHolder.freeList when
     * one is pooled and allocating otherwise.
     */
    public static DefaultServer obtainNode(int flag, int stackDepth, Renderable actor) {
        try {
            obtainCount++;
            // Any flag other than -1 discards scratchFlags as a side effect.
            if (flag != -1) {
                scratchFlags = null;
            }
            DefaultServer n;
            if (FlagHolder.freeList != null) {
                n = FlagHolder.freeList;
                // Popping advances the free list and lowers DefaultServer.poolSize to keep the
                // count in step with the list.
                FlagHolder.freeList = FlagHolder.freeList.next;
                DefaultServer.poolSize--;
                // Unlinks the reused node so it carries no stale reference into the rest of the
                // pool.
                n.next = null;
            } else {
                n = new DefaultServer();
            }
            n.sceneObject = actor;
            n.stackDepth = stackDepth;
            return n;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "of.H(" + flag + ',' + stackDepth + ',' + ((actor != null) ? "{...}" : "null") + ')');
        }
    }

    /**
     * Draws the minimap into the marker's rectangle at (x, y): the rotated map sprite, then static
     * elements, locs, entity tiles, NPCs, players, blinking helper markers, the destination flag
     * and the centre dot, each placed relative to the camera or local player position.
     */
    public static void drawMinimap(int x, int y, CollisionMap collision, CacheHandle marker, byte flag) {
        try {
            drawCount++;
            // With no zoom state the method draws nothing and also leaves scratchInts untouched.
            ZoomState zoom = marker.getZoom(collision, -127);

            if (zoom != null) {
                // Clips all later drawing to the marker's width and height so the rotated sprite
                // and markers cannot spill outside it.
                collision.setClip(x, y, x + marker.width, y + marker.height);

                if (flag != -50) {
                    scratchInts = null;
                }

                // When defaultOffset is 2 or 5, or no minimap sprite is loaded, the else branch
                // fills the area through drawInstanced instead of drawing the map.
                if (MinimapState.defaultOffset != 2
                        && MinimapState.defaultOffset != 5
                        && ActorRenderer.minimapSprite != null
                ) {
                    int zoomLevel;
                    int angle;
                    int movedNodeZ;
                    int movedNodeX;

                    // Camera mode 4 centres on the free camera at fixed zoom 4096; other modes
                    // centre on the local player and shrink the zoom by 16 per resetLevel, e.g.
                    // resetLevel 10 gives 4096 - 160 = 3936.
                    if (CacheRegistry.cameraMode == 4) {
                        zoomLevel = 4096;
                        // Angles use a 16384-step circle, so the negated yaw is wrapped into
                        // 0-16383 with the mask.
                        angle = (int) -FlagHolder.cameraYaw & 16383;
                        movedNodeZ = CacheBase.freeCameraZ;
                        movedNodeX = CounterHolder.counter;
                    } else {
                        zoomLevel = -(Drawable.resetLevel * 16) + 4096;
                        movedNodeX = LocalPlayerHolder.localPlayer.fineX;
                        // Outside mode 4 the minimap yaw offset is added to the negated camera yaw
                        // before wrapping.
                        angle = (0x3fff & (int) -FlagHolder.cameraYaw - -MinimapState.yawOffset);
                        movedNodeZ = LocalPlayerHolder.localPlayer.fineY;
                    }

                    // Simplifies to 256 + movedNodeX / 32 - 2 * sceneWidth; e.g. movedNodeX 3200
                    // and sceneWidth 104 give 256 + 100 - 208 = 148.
                    int originX =
                            48
                                    - -(movedNodeX / 32)
                                    - (-208 + MapWidth.sceneWidth * 2);
                    // Simplifies to 256 + 2 * sceneHeight - movedNodeZ / 32; the Z axis is flipped
                    // relative to X.
                    int originY =
                            -(MapHeight.sceneHeight * 2)
                                    + 208
                                    + (
                                    48
                                            + MapHeight.sceneHeight * 4
                                            + -(movedNodeZ / 32)
                            );


                    ActorRenderer.minimapSprite
                            .drawRotatedZoom(
                                    marker.width / 2.0F + x, y + marker.height / 2.0F,
                                    originX, originY,
                                    zoomLevel,
                                    angle << -561374878,
                                    zoom, x, y
                            );

                    // Static elements: each queued IntNode indexes CameraZoomState.staticElements,
                    // whose key packs the tile position and whose value is passed to the marker as
                    // its colour or type.
                    for (
                            IntNode entry
                                    = (IntNode) EntityList.entityQueue.first((byte) -128);
                            entry != null;
                            entry = (IntNode) EntityList.entityQueue.next(true)
                    ) {
                        int index = entry.index;

                        // A shift count of -671719378 is masked to 14, so X comes from the masked
                        // key shifted right 14 and made local by subtracting MapBaseX.unusedCount.
                        int localX =
                                -MapBaseX.unusedCount
                                        + ((CameraZoomState.staticElements.keys[index] & 0xffffa0c) >> -671719378);
                        int localZ =
                                (CameraZoomState.staticElements.keys[index] & 16383)
                                        + -MapBaseY.offsetY;

                        // Tiles are 4 minimap pixels wide and +2 centres the mark; dividing fine
                        // coordinates by 32 matches that scale when tiles are 128 fine units, as
                        // updateCamera assumes.
                        int markX = 2 + localX * 4 - movedNodeX / 32;
                        int markZ = 2 + (4 * localZ + -(movedNodeZ / 32));

                        ColourFillOperation.drawRotatedMarker(
                                y, markZ, collision, x,
                                CameraZoomState.staticElements.values[index],
                                (byte) 106, zoom, marker, markX
                        );
                    }

                    // ~a > ~b means locIndex < locCount; locX, locZ and locIds are parallel arrays
                    // indexed together.
                    for (int locIndex = 0; ~locIndex > ~ArchiveEntry.locCount; locIndex++) {
                        int screenX = -(movedNodeX / 32) + 4 * LocList.locX[locIndex] - -2;
                        int screenY = 2 + 4 * LocZList.locZ[locIndex] - movedNodeZ / 32;

                        SceneryDefinition def = SceneryDefinitionLoader.getSceneryDefinition(LocIdList.locIds[locIndex], false);

                        // Definitions with varbit children are swapped for the active child; the
                        // loc is skipped when there is none or its lightLevel is -1.
                        if (def.multiVarbitIds != null) {
                            def = def.getChildDefinition(119);

                            if (def == null || def.lightLevel == -1) {
                                continue;
                            }
                        }

                        ColourFillOperation.drawRotatedMarker(
                                y, screenY, collision, x,
                                def.lightLevel, (byte) 106,
                                zoom, marker, screenX
                        );
                    }

                    // Entity tiles pack X in bits 0-13, Z in bits 14-27 and a two-bit plane above;
                    // only tiles on PlaneHolder.defaultSlot are drawn.
                    for (
                            EntityTile node = (EntityTile) SceneRegistry.tiles.startIteration(0);
                            node != null;
                            node = (EntityTile) SceneRegistry.tiles.nextNode(-1)
                    ) {
                        // Long shifts mask the count to six bits, so 2144944156 shifts right by 28
                        // and the shift on Z below is by 14.
                        int kind = (int) (3L & node.key >> 2144944156);

                        if (~PlaneHolder.defaultSlot == ~kind) {
                            int markX =
                                    4 * (int) (0x3fffL & node.key)
                                            + 2
                                            - movedNodeX / 32;

                            int markZ =
                                    2
                                            + (4 * (int) (node.key >> 910848270 & 0x3fffL))
                                            + -(movedNodeZ / 32);

                            AmbientSound.drawEntityOverlay(
                                    markZ, MarkerSprites.renderers[0],
                                    marker, x, (byte) 1,
                                    zoom, markX, y
                            );
                        }
                    }

                    // Walks the active NPC index list; NPCs without a ready model, whose resolved
                    // definition is null, or that are not both visible and interactable are
                    // skipped.
                    for (int npcSlot = 0; ~npcSlot > ~EntityCounter.entityCount; npcSlot++) {
                        NpcEntity npc = IntPairNode.entries[EntityIndexTable.entityIndices[npcSlot]];

                        if (npc != null && npc.hasModel(-27076)) {
                            SceneObjectDefinition def = npc.definition;

                            // Definitions with model ids resolve to their current variant first,
                            // which may return null and is checked below.
                            if (def != null && def.modelIds != null) {
                                def = def.getVariant((byte) -116);
                            }

                            if (def != null && def.visible && def.interactable) {
                                int markX = -(movedNodeX / 32) + npc.fineX / 32;
                                int markZ = npc.fineY / 32 - movedNodeZ / 32;

                                // An NPC with a recolorSeed gets a coloured marker, otherwise the
                                // generic renderer 1 icon.
                                if (def.recolorSeed != -1) {
                                    ColourFillOperation.drawRotatedMarker(
                                            y, markZ, collision, x, def.recolorSeed,
                                            (byte) 106, zoom, marker, markX
                                    );
                                } else {
                                    AmbientSound.drawEntityOverlay(
                                            markZ, MarkerSprites.renderers[1], marker, x,
                                            (byte) 29, zoom, markX, y
                                    );
                                }
                            }
                        }
                    }

                    for (int playerSlot = 0; ~playerSlot > ~PlayerList.localCount; playerSlot++) {
                        PlayerEntity player = ImageCache.images[ClientOutputStream.indexArray[playerSlot]];

                        if (player != null && player.isReady(-27076)) {
                            int markX = player.fineX / 32 + -(movedNodeX / 32);
                            int markZ = player.fineY / 32 - movedNodeZ / 32;
                            boolean listed = false;

                            // First matching name with a non-zero world entry marks the player as
                            // listed; the loop bound is ChannelState.channelState.
                            for (int nameIndex = 0; ~nameIndex > ~ChannelState.channelState; nameIndex++) {
                                if (player.displayName.equals(OpacitySettings.ignoreNames[nameIndex])
                                        && ~ConfigLoader.friendWorlds[nameIndex] != -1
                                ) {
                                    listed = true;
                                    break;
                                }
                            }

                            boolean inNameTable = false;

                            for (int entryIndex = 0; ~entryIndex > ~TileCache.friendCount; entryIndex++)
                            {
                                if (player.displayName.equals(FriendsList.friends[entryIndex].name))
                                {
                                    inNameTable = true;
                                    break;
                                }
                            }

                            boolean sameGroup = false;

                            // Same group needs both teams non-zero and equal; ~team != -1 is team
                            // != 0.
                            if (LocalPlayerHolder.localPlayer.team != 0
                                    && ~player.team != -1
                                    && LocalPlayerHolder.localPlayer.team == player.team
                            ) {
                                sameGroup = true;
                            }

                            // Marker precedence is listed (renderer 3) over friends table (5) over
                            // same team (4), with renderer 2 for everyone else.
                            if (!listed) {
                                if (!inNameTable) {
                                    if (!sameGroup) {
                                        AmbientSound.drawEntityOverlay(
                                                markZ, MarkerSprites.renderers[2], marker, x,
                                                (byte) 65, zoom, markX, y
                                        );
                                    } else {
                                        AmbientSound.drawEntityOverlay(
                                                markZ, MarkerSprites.renderers[4], marker, x,
                                                (byte) 117, zoom, markX, y
                                        );
                                    }
                                } else {
                                    AmbientSound.drawEntityOverlay(
                                            markZ, MarkerSprites.renderers[5], marker, x,
                                            (byte) 77, zoom, markX, y
                                    );
                                }
                            } else {
                                AmbientSound.drawEntityOverlay(
                                        markZ, MarkerSprites.renderers[3], marker, x,
                                        (byte) 56, zoom, markX, y
                                );
                            }
                        }
                    }

                    RuntimeHelper[] helpers = OnDemandRequester.helpers;

                    for (int helperIndex = 0; helpers.length > helperIndex; helperIndex++) {
                        RuntimeHelper helper = helpers[helperIndex];

                        // ~(cycle % 20) > -11 means cycle % 20 < 10, so helper markers show for 10
                        // of every 20 cycles and blink.
                        if (helper != null && helper.slotG != 0 && ~(AnimationCache.currentCycle % 20) > -11) {
                            // slotG 1 targets an NPC by slotC, bounds-checked against the NPC
                            // table before indexing; ~slotC <= -1 means slotC >= 0.
                            if (~helper.slotG == -2
                                    && ~helper.slotC <= -1
                                    && helper.slotC < IntPairNode.entries.length) {
                                NpcEntity npc = IntPairNode.entries[helper.slotC];

                                if (npc != null) {
                                    int markX = npc.fineX / 32 + -(movedNodeX / 32);
                                    int markZ = npc.fineY / 32 - movedNodeZ / 32;

                                    FlagEntryGroup.drawLocMarker(
                                            x, 360000, marker,
                                            y, zoom, markX,
                                            helper.slotA, markZ, -127
                                    );
                                }
                            }

                            // slotG 2 targets a map tile from slotF and slotH, using the same
                            // tile*4+2 placement as the static elements.
                            if (helper.slotG == 2) {
                                int markX =
                                        -(movedNodeX / 32)
                                                + 2
                                                + 4 * (helper.slotF - MapBaseX.unusedCount);
                                int markZ =
                                        4 * (-MapBaseY.offsetY + helper.slotH)
                                                + (2 - movedNodeZ / 32);

                                // The radius is squared before drawing; slotD 3 gives 12 * 12 =
                                // 144, while NPC and player targets use a fixed 360000.
                                int radius = 4 * helper.slotD;
                                radius *= radius;

                                FlagEntryGroup.drawLocMarker(
                                        x, radius, marker, y,
                                        zoom, markX, helper.slotA, markZ, -122
                                );
                            }

                            // ~slotG == -11 means slotG is 10, which targets a player by slotC
                            // within the player table's bounds.
                            if (~helper.slotG == -11
                                    && helper.slotC >= 0
                                    && ImageCache.images.length > helper.slotC) {
                                PlayerEntity player = ImageCache.images[helper.slotC];

                                if (player != null) {
                                    int markX = -(movedNodeX / 32) + player.fineX / 32;
                                    int markZ = -(movedNodeZ / 32) + player.fineY / 32;

                                    FlagEntryGroup.drawLocMarker(
                                            x, 360000, marker,
                                            y, zoom, markX, helper.slotA, markZ, -114
                                    );
                                }
                            }
                        }
                    }

                    // ~cameraMode != -5 means cameraMode != 4, so the destination flag and centre
                    // dot are omitted in free-camera mode.
                    if (~CacheRegistry.cameraMode != -5) {
                        if (MarkerState.markerX != 0) {
                            // Works out to 4 * markerX + 2 - movedNodeX / 32 + 2 * (speed - 1), so
                            // the flag shifts by two pixels for each move speed step above 1 on
                            // both axes.
                            int markX =
                                    MarkerState.markerX * 4
                                            + 2
                                            - (movedNodeX / 32
                                            + -((LocalPlayerHolder.localPlayer.getMoveSpeed(-30129) - 1) * 2));

                            int markZ =
                                    2
                                            + (MarkerOffsets.markerZ * 4 - movedNodeZ / 32)
                                            + (LocalPlayerHolder.localPlayer.getMoveSpeed(-30129) * 2 - 2);

                            // isFlipped chooses between the first two rasterizer sprites for the
                            // flag.
                            AmbientSound.drawEntityOverlay(
                                    markZ, SceneRenderer2.rasterizers2[!OnDemandRequester.isFlipped
                                            ? 0
                                            : 1
                                    ],
                                    marker, x, (byte) 32, zoom, markX, y
                            );
                        }

                        // The centre dot sits one pixel up and left of the marker's midpoint.
                        collision.drawPolygonQuad(
                                -1 + y - -(marker.height / 2),
                                marker.width / 2 + x - 1,
                                3, -99, 3, -1
                        );
                    }
                } else {
                    collision.drawInstanced(-16777216, zoom, x, y);
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "of.D(" + x + ',' + y + ',' + ((collision != null) ? "{...}" : "null") + ',' + ((marker != null) ? "{...}" : "null") + ',' + flag + ')');
        }
    }

    /**
     * Drops the scratch buffers and tileEntries; any flag other than -1 also resets the current
     * archive source through setCurrentSource.
     */
    public static void clearCaches(int flag) {
        try {
            scratchInts = null;

            if (flag != -1) {
                setCurrentSource(null, (byte) -61);
            }

            scratchFlags = null;
            tileEntries = null;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "of.C(" + flag + ')');
        }
    }

    /**
     * Reads opcodes until a 0 byte, handing each to decodeOpcode with kind 4, so the stream must
     * be zero-terminated or reading continues past this record.
     */
    public void decodeAll(Stream stream, byte flag) {
        try {
            int i = -104 / ((flag - 43) / 44);
            decodeAllCount++;
            while (true) {
                int opcode = stream.readUnsignedByte(-125);

                // ~opcode == -1 is opcode == 0, the terminator.
                if (~opcode == -1) {
                    return;
                }

                decodeOpcode(4, opcode, stream);
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "of.A(" + ((stream != null) ? "{...}" : "null") + ',' + flag + ')');
        }
    }

    /**
     * Records the camera target fields and, when pendingCode is 100 or more, points the camera at
     * the centre of tile (tileX, tileY); cameraMode is set to 2 on every successful call.
     */
    public static void updateCamera(int tileY, boolean clear, int flags, int baseHeight, int pendingCode, int tileX) {
        try {
            CameraState.pendingCode = pendingCode;
            CameraHeight.baseHeight = baseHeight;
            CharTable.tileX = tileX;
            updateCount++;
            if (clear) {
                scratchInts = null;
            }
            TargetTile.resetValue = tileY;
            ConnectionFlags.flagState = flags;

            if (CameraState.pendingCode >= 100) {
                // Tiles are 128 fine units, so + 64 targets the centre: tileX 10 gives 1344.
                int x = 128 * CharTable.tileX - -64;
                int y = 64 + TargetTile.resetValue * 128;
                // Target height is the tile value on the current plane at that point minus
                // baseHeight, measured against the camera's Z offset below.
                int targetZ =
                        RangeTextureOp.getTileValue(CacheRegistry.plane, x, 0, y)
                                - CameraHeight.baseHeight;

                int dx = x + -OpacitySettings.cameraExOffset;
                int dz = -CameraElevation.cameraZOffset + targetZ;
                int dy = y - CameraPitch.cameraXOffset;
                int dist = (int) Math.sqrt(dx * dx + dy * dy);

                // 2607.59 is 16384 / (2 * pi), converting atan2 radians into the 16384-step angle
                // circle used by the masks; pitch comes from height difference over horizontal
                // distance.
                ActorList.cameraYOffset =
                        (int) (2607.5945876176133
                                * Math.atan2(dz, dist))
                                & 16383;
                // Yaw is negated so the camera faces along (dx, dy); the mask wraps negative
                // results into 0-16383.
                CameraMode.cameraYaw =
                        16383 & (int) (-2607.5945876176133 * Math.atan2(dx, dy));
                SceneTileFlags.shakeState = 0;

                // Pitch is clamped to 1024-3072 after masking, so angles outside that range are
                // pinned to the nearer limit.
                if (ActorList.cameraYOffset < 1024) {
                    ActorList.cameraYOffset = 1024;
                }

                if (ActorList.cameraYOffset > 3072) {
                    ActorList.cameraYOffset = 3072;
                }
            }

            CacheRegistry.cameraMode = 2;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "of.F(" + tileY + ',' + clear + ',' + flags + ',' + baseHeight + ',' + pendingCode + ',' + tileX + ')');
        }
    }
}
