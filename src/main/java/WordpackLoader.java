/*
 * Runs a connection that fetches a list of names from a server one tick at a time, and draws scene
 * tiles one at a time for a queue-driven renderer. It also has small helpers for level-difference
 * colour tags, overlay marker icons and colour packing. pumpLoad is called repeatedly: each call
 * moves the static ModelCache2.loadState machine as far as the available data allows, and reports
 * success or failure through LoginResult.resultCode. drawTileLocations takes one TileEntry and
 * draws what that tile allows so far. It returns early while neighbours it must wait for are still
 * occupied, and puts neighbours onto QueueHolder.queue so the walk spreads across the scene. The
 * methods share state only through static fields, several count their calls on entry, and
 * releaseResources nulls the static references this class holds.
 */
import java.io.IOException;
import java.net.Socket;

/**
 * Every method here is static and works through static fields of this and other classes; no method
 * reads or writes instance state.
 */
public class WordpackLoader {

    public int[] wordIds;
    public WordBuffer wordBuffer;
    /**
     * A five-slot array created when the class loads; once releaseResources sets it to null, any
     * code that uses it must create it again first.
     */
    public static int[] pendingCounts = new int[5];
    /**
     * Incremented once per getLevelColorTag call, before the colour is chosen and before any
     * exception can be wrapped.
     */
    public static int callCount = 0;
    /**
     * Incremented on every pumpLoad call, including calls made while loadState is 0 and nothing
     * else happens.
     */
    public static int updateCount = 0;
    public String[] words;
    public int pendingIndex = -1;
    public static boolean paused = false;
    public static int idleTicks = 0;
    public static int wordCount = 0;
    /**
     * Counts every drawOverlayIcons call, including calls whose tag lets nothing be drawn.
     */
    public static int renderCount = 0;
    public static boolean ready = false;
    public static int frameCounter = 0;
    /**
     * Null until some other code assigns it; releaseResources sets it back to null.
     */
    public static SoundSlots soundSlots = null;
    /**
     * Counts every convertColor call, including calls that return -1 early.
     */
    public static int invocationCount = 0;
    /**
     * The same loading prefix in four languages, one constructor argument per language;
     * releaseResources drops it.
     */
    public static ClanChatStrings strings = new ClanChatStrings(
            "Loading wordpack - ", "Lade Wordpack - ", "Chargement du module texte - ", "Carregando pacote de palavras - ");

    // Load states: 1 connect, 2 await socket and handshake, 3 read name count, 4 read names
    public static void pumpLoad(int phase) {
        // Counted before the loadState test, so calls made while idle still count.
        updateCount++;
        // A loadState of 0 means idle or finished, so all work is skipped, including the timeout
        // counter and the trailing convertColor call.
        if (ModelCache2.loadState != 0) {
            try {
                // timeoutTicks counts calls within one connection attempt and is reset to 0
                // whenever a new attempt starts, so the limit of 2000 applies to each attempt
                // separately.
                CacheStore.timeoutTicks++;
                if (CacheStore.timeoutTicks > 2000) {
                    if (ConnectionHolder.socket != null) {
                        ConnectionHolder.socket.close((byte) -41);
                        ConnectionHolder.socket = null;
                    }
                    // ~attempts <= -2 is the same as attempts >= 1, so after one retry a second
                    // timeout ends the load with result -5 and no further attempt.
                    if (~HostCycler.attempts <= -2) {
                        LoginResult.resultCode = -5;
                        ModelCache2.loadState = 0;
                        return;
                    }
                    // If the current host is not fallbackPort the code switches to it, otherwise
                    // it switches to backupPort, so repeated retries alternate between the two
                    // values.
                    if (ClipGridSub4Sub2.currentHost != PortConfig.fallbackPort) {
                        ClipGridSub4Sub2.currentHost = PortConfig.fallbackPort;
                    } else {
                        ClipGridSub4Sub2.currentHost = BackupPortConfig.backupPort;
                    }
                    // Setting state 1 here lets the connect block just below run in this same
                    // call, with no wait for the next tick.
                    ModelCache2.loadState = 1;
                    HostCycler.attempts++;
                    CacheStore.timeoutTicks = 0;
                }
                // ~loadState == -2 means state 1; connect returns a request object whose flags are
                // polled on later calls while the state is 2.
                if (~ModelCache2.loadState == -2) {
                    ConnectionRequest.request = SceneRenderer.asyncLoader.connect(
                            TileUtil.name, (byte) -84, ClipGridSub4Sub2.currentHost);
                    ModelCache2.loadState = 2;
                }
                if (ModelCache2.loadState == 2) {
                    // Flags 2 is turned into an IOException so that the catch block handles the
                    // retry, and any flags value other than 1 means the request is still pending,
                    // so the call returns to poll again next tick.
                    if (ConnectionRequest.request.flags == 2) {
                        throw new IOException();
                    }
                    if (~ConnectionRequest.request.flags != -2) {
                        return;
                    }
                    // The request is cleared once its socket is wrapped, so a later state-2 pass
                    // cannot reuse a finished request.
                    ConnectionHolder.socket = new SocketStream(
                            (Socket) ConnectionRequest.request.payload, SceneRenderer.asyncLoader);
                    ConnectionRequest.request = null;
                    // Sends the bytes in outStream from index 0 up to its current offset as the
                    // opening message, before reading the single reply value.
                    ConnectionHolder.socket.write(
                            OutgoingPackets.outStream.offset, (byte) 126, 0, OutgoingPackets.outStream.buffer);
                    // Each groundItems holder that is not null is flushed once before and once
                    // after the blocking read of the reply.
                    if (CacheBaseSub2.groundItems != null) {
                        CacheBaseSub2.groundItems.flush(-15326);
                    }
                    if (FlusherB.groundItems != null) {
                        FlusherB.groundItems.flush(-15326);
                    }
                    // ~loginResponse != -22 means any reply other than 21: that reply becomes the
                    // result code, the socket is closed and the load stops.
                    int loginResponse = ConnectionHolder.socket.read((byte) -103);
                    if (CacheBaseSub2.groundItems != null) {
                        CacheBaseSub2.groundItems.flush(-15326);
                    }
                    if (FlusherB.groundItems != null) {
                        FlusherB.groundItems.flush(-15326);
                    }
                    if (~loginResponse != -22) {
                        LoginResult.resultCode = loginResponse;
                        ModelCache2.loadState = 0;
                        ConnectionHolder.socket.close((byte) 72);
                        ConnectionHolder.socket = null;
                        return;
                    }
                    // Moving to state 3 lets the count block below run in the same call if its
                    // byte has already arrived.
                    ModelCache2.loadState = 3;
                }
                if (ModelCache2.loadState == 3) {
                    // Waits until at least one byte can be read; the value read next sets the size
                    // of the names array that state 4 fills.
                    if (ConnectionHolder.socket.available(0) < 1) {
                        return;
                    }
                    NameTable.names = new String[ConnectionHolder.socket.read((byte) -103)];
                    ModelCache2.loadState = 4;
                }
                // ~loadState == -5 means state 4. The inner test ~a <= ~b is a >= b, so it waits
                // until names.length * 8 bytes are available. For example, 3 names need 24 bytes,
                // and a partial arrival returns without using anything, to try again next call.
                if (~ModelCache2.loadState == -5) {
                    if (~ConnectionHolder.socket.available(0) <= ~(NameTable.names.length << 3)) {
                        // The offset is reset so that each readLong starts at the first byte
                        // copied in; each readLong uses 8 bytes in order, one per name.
                        PacketState.inBuffer.offset = 0;
                        ConnectionHolder.socket.readFully(
                                (byte) 125, PacketState.inBuffer.buffer, 0, NameTable.names.length << 3);
                        for (int index = 0; index < NameTable.names.length; index++) {
                            NameTable.names[index] = IntNode.encodeBase37(
                                    PacketState.inBuffer.readLong(-1), (byte) 127);
                        }
                        // On success the state returns to idle and the result is 21, the same
                        // value the handshake accepted, and the socket is closed and released.
                        ModelCache2.loadState = 0;
                        LoginResult.resultCode = 21;
                        ConnectionHolder.socket.close((byte) 56);
                        ConnectionHolder.socket = null;
                        return;
                    }
                    return;
                }
            } catch (IOException ioError) {
                // Reached by any IOException from any state, including the flags-2 case. The retry
                // rule matches the timeout branch: a second failure ends with result -4, and
                // otherwise the host alternates and state 1 starts a new attempt on the next call.
                if (ConnectionHolder.socket != null) {
                    ConnectionHolder.socket.close((byte) 105);
                    ConnectionHolder.socket = null;
                }
                if (~HostCycler.attempts <= -2) {
                    ModelCache2.loadState = 0;
                    LoginResult.resultCode = -4;
                } else {
                    ModelCache2.loadState = 1;
                    HostCycler.attempts++;
                    CacheStore.timeoutTicks = 0;
                    if (PortConfig.fallbackPort != ClipGridSub4Sub2.currentHost) {
                        ClipGridSub4Sub2.currentHost = PortConfig.fallbackPort;
                    } else {
                        ClipGridSub4Sub2.currentHost = BackupPortConfig.backupPort;
                    }
                }
            }
            // Every path through the try block returns, so this is reached only after the catch
            // ran or when loadState holds a value outside 1 to 4. With colour -74 and pass 63,
            // convertColor calls drawOverlayIcons with tag 114, which draws nothing.
            if (phase <= 25) {
                convertColor(63, -74);
            }
        }
    }

    /**
     * Maps diff = level - baseLevel to a colour tag. diff below -9 gives ff0000, -9 to -7 gives
     * ff3000, -6 to -4 gives ff7000, -3 to -1 gives ffb000, above 9 gives 00ff00, and 0 to 9 is
     * split further below.
     */
    public static String getLevelColorTag(int level, int baseLevel, int offset) {
        try {
            callCount++;
            int diff = -baseLevel + level;
            // ~diff > 8 is diff < -9; for example level 3 against baseLevel 20 gives diff -17,
            // which lands here.
            if (~diff > 8) {
                return "<col=ff0000>";
            }
            if (diff < -6) {
                return "<col=ff3000>";
            }
            if (diff < -3) {
                return "<col=ff7000>";
            }
            // ~diff > -1 is diff < 0, so only -3 to -1 reach this tag after the earlier tests.
            if (~diff > -1) {
                return "<col=ffb000>";
            }
            // ~diff < -10 is diff > 9.
            if (~diff < -10) {
                return "<col=00ff00>";
            }
            // throws ArithmeticException when the divisor is zero
            int guard = -20 % ((-10 - offset) / 44);
            // For diff 0 to 9, ~diff >= -7 is diff <= 6 and ~diff >= -4 is diff <= 3. So 0 gives
            // ffff00, 1 to 3 give c0ff00, 4 to 6 give 80ff00 and 7 to 9 give 40ff00; for example
            // diff 5 gives 80ff00.
            return ~diff >= -7 ? (~diff >= -4 ? (diff <= 0 ? "<col=ffff00>" : "<col=c0ff00>") : "<col=80ff00>") : "<col=40ff00>";
        } catch (RuntimeException re) {
            // The wrapper message names the method tag and all three arguments, so a failure can
            // be traced back to its inputs.
            throw ExceptionWrapper.wrap(re, "f.C(" + level + ',' + baseLevel + ',' + offset + ')');
        }
    }

    /**
     * Works in phases on one tile. A blocking phase draws the linked entry, the ground grid and
     * the walls and decorations that face the reference point, then a pending-wall phase, a dirty
     * phase for objects that cover several tiles, and a depth-range phase. A final phase finishes
     * the tile and queues its neighbours. Any phase may return early so the tile can be taken up
     * again once its neighbours are done.
     */
    public static void drawTileLocations(ShadowState shadow, TileEntry entry) {
        // All the work below sits inside this test, so an entry that is not occupied is left
        // untouched.
        if (entry.occupied) {
            int x = entry.tileX;
            int y = entry.tileY;
            byte level = entry.level;
            byte layer = entry.layer;
            // Tile coordinates become fine units of 128 per tile, centred on the tile; for example
            // tile x 10 gives 1344.
            int centreX = (x << 7) + 64;
            int centreY = (y << 7) + 64;
            TileEntry[][] tiles = DefaultServer.tiles[level];
            float baseHeight;
            // The two layer arrays are compared by identity. When they are equal, the colour cell
            // is written and the base height is 251.5; otherwise it drops by 50 per layer, giving
            // 151.5 for layer 0 and 101.5 for layer 1.
            if (LayerSet.currentLayers == LoadedRegion.heightLayers) {
                int colour = ColourTable.entries[x][y];
                // colour & 16777215 keeps the low 24 bits, and colour >>> 21 & 2040 is the top
                // byte times 8; for example a top byte of 5 gives 40.
                World.collisionMap.setPixel(
                        HeightLayer.baseLayers[0].sample(centreX, centreY), colour & 16777215, colour >>> 21 & 2040);
                baseHeight = 251.5F;
            } else {
                baseHeight = 201.5F - (layer + 1) * 50.0F;
            }
            // The limit is 1.5 times the base height, for example 227.25 on layer 0; every
            // temporary change below restores this value afterwards.
            World.collisionMap.setLimits(3000.0F, 1.5F * baseHeight);
            // The blocking phase runs only once per entry, because blocking is cleared before
            // anything is drawn.
            if (entry.blocking) {
                // When primed is false, this entry skips every neighbour wait and only sets primed
                // to true.
                if (ClientFrame.primed) {
                    // Waits while the tile on the level below is still occupied.
                    if (level > 0) {
                        TileEntry neighbour = DefaultServer.tiles[level - 1][x][y];
                        if (neighbour != null && neighbour.occupied) {
                            return;
                        }
                    }
                    // Waits on the neighbour on the side away from the reference column. Bit 1 of
                    // wallFlags lets the wait be skipped, but only if that neighbour has already
                    // left its own blocking phase. Bits 4, 8 and 2 play the same part for x + 1, y
                    // - 1 and y + 1, here and in the later neighbour code.
                    if (x <= ClipGridSub5Sub5.unusedCalls && x > CacheHolder.minX) {
                        TileEntry neighbour = tiles[x - 1][y];
                        if (neighbour != null && neighbour.occupied && (neighbour.blocking || (entry.wallFlags & 1) == 0)) {
                            return;
                        }
                    }
                    if (x >= ClipGridSub5Sub5.unusedCalls && x < -1 + MapRegionLoader.state) {
                        TileEntry neighbour = tiles[x + 1][y];
                        if (neighbour != null && neighbour.occupied && (neighbour.blocking || (entry.wallFlags & 4) == 0)) {
                            return;
                        }
                    }
                    if (y <= PlayerPosition.playerY && y > RetryCounter.unusedDecodeCount) {
                        TileEntry neighbour = tiles[x][y - 1];
                        if (neighbour != null && neighbour.occupied && (neighbour.blocking || (entry.wallFlags & 8) == 0)) {
                            return;
                        }
                    }
                    if (y >= PlayerPosition.playerY && y < LoadedRegion.loadCount - 1) {
                        TileEntry neighbour = tiles[x][y + 1];
                        if (neighbour != null && neighbour.occupied && (neighbour.blocking || (entry.wallFlags & 2) == 0)) {
                            return;
                        }
                    }
                } else {
                    ClientFrame.primed = true;
                }
                // Cleared before drawing, so a later visit to this tile does not repeat this
                // phase.
                entry.blocking = false;
                // The linked entry is drawn first, using the height limit of its own layer. Its
                // wall is lit by buildLights when the wall's sizeY shares bits with the flagMask
                // stored on this entry, and by the overlay stack otherwise. Its object list
                // follows, and then the limit is restored.
                if (entry.linked != null) {
                    TileEntry linked = entry.linked;
                    World.collisionMap.setLimits(3000.0F, 1.5F * (201.5F - (linked.layer + 1) * 50.0F));
                    if (!ViewBounds.isInView(linked.layer, x, y)) {
                        LoadedRegion.heightLayers[linked.layer].applyTile(x, y);
                    }
                    ClipRegion wall = linked.wall;
                    if (wall != null) {
                        if (PacketDispatcher.enabled) {
                            if ((wall.sizeY & entry.flagMask) != 0) {
                                LightBuilder.buildLights(shadow, wall.sizeY, layer, x, y);
                            } else {
                                AnimatedClipGrid.fillOverlayStack(shadow, level, x, y);
                            }
                            World.collisionMap.setLights(shadow.slotCount, shadow.lights);
                        }
                        wall.buildModel((byte) -120, World.collisionMap);
                    }
                    for (DefaultServer overlay = linked.objectList; overlay != null; overlay = overlay.next) {
                        Renderable shape = overlay.sceneObject;
                        if (shape != null) {
                            if (PacketDispatcher.enabled) {
                                AnimatedClipGrid.fillOverlayStack(shadow, level, x, y);
                                World.collisionMap.setLights(shadow.slotCount, shadow.lights);
                            }
                            shape.buildModel((byte) -120, World.collisionMap);
                        }
                    }
                    World.collisionMap.setLimits(3000.0F, baseHeight * 1.5F);
                }
                // Computed once and used twice: for the active ground grid here, and for the
                // inactive grid and the ground object after the walls.
                boolean hidden = !ViewBounds.isInView(layer, x, y);
                if (hidden) {
                    LoadedRegion.heightLayers[layer].applyTile(x, y);
                    ClipGridSub1 decor = entry.grid;
                    if (decor != null && decor.active) {
                        // A dual grid raises the limit by 48.5; for example on layer 0 it becomes
                        // 1.5 * 200 = 300 until the grid has been built.
                        if (decor.dual) {
                            World.collisionMap.setLimits(3000.0F, 1.5F * (baseHeight + 50.0F - 1.5F));
                        }
                        if (PacketDispatcher.enabled) {
                            AnimatedClipGrid.fillOverlayStack(shadow, level, x, y);
                            World.collisionMap.setLights(shadow.slotCount, shadow.lights);
                        }
                        RenderJob job = decor.buildModel((byte) -120, World.collisionMap);
                        if (job != null) {
                            job.source = decor;
                            job.levelIndex = level;
                            job.tileX = x;
                            job.tileY = y;
                            CollisionMap.jobQueue.add(12, job);
                        }
                        if (decor.dual) {
                            World.collisionMap.setLimits(3000.0F, baseHeight * 1.5F);
                        }
                    }
                }
                // dirIndex is 0 to 8. The x part adds 0 when x is below the reference, 1 when
                // equal and 2 when above. The y part adds 3 when y equals playerY, 6 when playerY
                // is greater and 0 otherwise. For example x equal to the reference and y below
                // playerY gives 7.
                int dirIndex = 0;
                int mask = 0;
                ClipRegion wall = entry.wall;
                AnimatedClipGrid sceneObj = entry.wallDecoration;
                if (wall != null || sceneObj != null) {
                    if (ClipGridSub5Sub5.unusedCalls == x) {
                        ++dirIndex;
                    } else if (ClipGridSub5Sub5.unusedCalls < x) {
                        dirIndex += 2;
                    }
                    if (PlayerPosition.playerY == y) {
                        dirIndex += 3;
                    } else if (PlayerPosition.playerY > y) {
                        dirIndex += 6;
                    }
                    // Both values are looked up by dirIndex, and flagMask is stored on the entry
                    // for the final phase to test.
                    mask = MaskTable.masks[dirIndex];
                    entry.flagMask = ShortTable.shortTable[dirIndex];
                }
                if (wall != null) {
                    // If the wall matches the mask table for this dirIndex, pendingMask becomes a
                    // pair of edge bits chosen by sizeY: 3 for 16, 6 for 32, 12 for 64 and 9
                    // otherwise. maskInverse is whatever remains of that pair after maskValue; for
                    // example pendingMask 3 with maskValue 1 gives 2.
                    if ((wall.sizeY & NameTable.maskTable[dirIndex]) != 0) {
                        if (wall.sizeY == 16) {
                            entry.pendingMask = 3;
                            entry.maskValue = LookupTableA.lookupA[dirIndex];
                            entry.maskInverse = (byte) (3 - entry.maskValue);
                        } else if (wall.sizeY == 32) {
                            entry.pendingMask = 6;
                            entry.maskValue = ConnectionFlags.lookupB[dirIndex];
                            entry.maskInverse = (byte) (6 - entry.maskValue);
                        } else if (wall.sizeY == 64) {
                            entry.pendingMask = 12;
                            entry.maskValue = StreamUtil.sizes[dirIndex];
                            entry.maskInverse = (byte) (12 - entry.maskValue);
                        } else {
                            entry.pendingMask = 9;
                            entry.maskValue = LookupTableB.lookupD[dirIndex];
                            entry.maskInverse = (byte) (9 - entry.maskValue);
                        }
                    } else {
                        // A wall that does not match leaves nothing pending, so the pending-wall
                        // phase is skipped for this tile.
                        entry.pendingMask = 0;
                    }
                    // The wall is drawn now only if its sizeY shares bits with the direction mask
                    // and isPathClear reports false; wall2 below follows the same rule.
                    if ((wall.sizeY & mask) != 0 && !IntPairNode.isPathClear(layer, x, y, wall.sizeY)) {
                        if (PacketDispatcher.enabled) {
                            AnimatedClipGrid.fillOverlayStack(shadow, level, x, y);
                            World.collisionMap.setLights(shadow.slotCount, shadow.lights);
                        }
                        RenderJob job = wall.buildModel((byte) -120, World.collisionMap);
                        if (job != null) {
                            job.source = wall;
                            job.levelIndex = level;
                            job.tileX = x;
                            job.tileY = y;
                            CollisionMap.jobQueue.add(-126, job);
                        }
                    }
                    ClipRegion wall2 = entry.wall2;
                    if (wall2 != null && (wall2.sizeY & mask) != 0 && !IntPairNode.isPathClear(layer, x, y, wall2.sizeY)) {
                        if (PacketDispatcher.enabled) {
                            AnimatedClipGrid.fillOverlayStack(shadow, level, x, y);
                            World.collisionMap.setLights(shadow.slotCount, shadow.lights);
                        }
                        RenderJob job = wall2.buildModel((byte) -120, World.collisionMap);
                        if (job != null) {
                            job.source = wall2;
                            job.levelIndex = level;
                            job.tileX = x;
                            job.tileY = y;
                            CollisionMap.jobQueue.add(-7, job);
                        }
                    }
                }
                // The decoration is drawn with its limit lowered by 0.5, and the limit is restored
                // when the block ends.
                if (sceneObj != null && !IntPairNode.isPathClear(layer, x, y, sceneObj.computeState((byte) -94))) {
                    AnimatedClipGrid sceneObjB = entry.secondWallDecoration;
                    World.collisionMap.setLimits(3000.0F, 1.5F * (baseHeight - 0.5F));
                    // A duration that shares bits with the mask is drawn directly. A duration of
                    // exactly 256 draws one of the two decorations, chosen by the camera offsets
                    // below.
                    if ((sceneObj.duration & mask) != 0) {
                        if (PacketDispatcher.enabled) {
                            AnimatedClipGrid.fillOverlayStack(shadow, level, x, y);
                            World.collisionMap.setLights(shadow.slotCount, shadow.lights);
                        }
                        RenderJob job = sceneObj.buildModel((byte) -120, World.collisionMap);
                        if (job != null) {
                            job.source = sceneObj;
                            job.levelIndex = level;
                            job.tileX = x;
                            job.tileY = y;
                            CollisionMap.jobQueue.add(-118, job);
                        }
                    } else if (sceneObj.duration == 256) {
                        int dxA = sceneObj.baseX - CameraState.cameraX;
                        int dyA = sceneObj.sizeX - CameraState.cameraY;

                        // sizeY 1 or 2 negates the x offset, and 2 or 3 negates the y offset. For
                        // example sizeY 2 with dxA 100 and dyA 40 gives d = -100 and j = -40; j <
                        // d is false, so the second decoration is drawn if it exists.
                        boolean swapX = sceneObj.sizeY == 1 || sceneObj.sizeY == 2;
                        int d = swapX ? -dxA : dxA;

                        boolean swapY = sceneObj.sizeY == 2 || sceneObj.sizeY == 3;
                        int j = swapY ? -dyA : dyA;

                        if (PacketDispatcher.enabled) {
                            AnimatedClipGrid.fillOverlayStack(shadow, level, x, y);
                            World.collisionMap.setLights(shadow.slotCount, shadow.lights);
                        }
                        if (j < d) {
                            RenderJob job = sceneObj.buildModel((byte) -120, World.collisionMap);
                            if (job != null) {
                                job.source = sceneObj;
                                job.levelIndex = level;
                                job.tileX = x;
                                job.tileY = y;
                                CollisionMap.jobQueue.add(17, job);
                            }
                        } else if (sceneObjB != null) {
                            RenderJob job = sceneObjB.buildModel((byte) -120, World.collisionMap);
                            if (job != null) {
                                job.source = sceneObjB;
                                job.levelIndex = level;
                                job.tileX = x;
                                job.tileY = y;
                                CollisionMap.jobQueue.add(119, job);
                            }
                        }
                    }
                    World.collisionMap.setLimits(3000.0F, baseHeight * 1.5F);
                }
                // The inactive grid and the ground object are drawn only after the walls and
                // decorations, and only for a tile that is not in view.
                if (hidden) {
                    ClipGridSub1 decor = entry.grid;
                    if (decor != null && !decor.active) {
                        if (decor.dual) {
                            World.collisionMap.setLimits(3000.0F, 1.5F * (baseHeight + 50.0F - 1.5F));
                        }
                        if (PacketDispatcher.enabled) {
                            AnimatedClipGrid.fillOverlayStack(shadow, level, x, y);
                            World.collisionMap.setLights(shadow.slotCount, shadow.lights);
                        }
                        RenderJob job = decor.buildModel((byte) -120, World.collisionMap);
                        if (job != null) {
                            job.source = decor;
                            job.levelIndex = level;
                            job.tileX = x;
                            job.tileY = y;
                            CollisionMap.jobQueue.add(-125, job);
                        }
                        if (decor.dual) {
                            World.collisionMap.setLimits(3000.0F, baseHeight * 1.5F);
                        }
                    }
                    PositionedClipGrid groundObj = entry.groundObj;
                    if (groundObj != null && !groundObj.active) {
                        if (PacketDispatcher.enabled) {
                            AnimatedClipGrid.fillOverlayStack(shadow, level, x, y);
                            World.collisionMap.setLights(shadow.slotCount, shadow.lights);
                        }
                        RenderJob job = groundObj.buildModel((byte) -120, World.collisionMap);
                        if (job != null) {
                            job.source = groundObj;
                            job.levelIndex = level;
                            job.tileX = x;
                            job.tileY = y;
                            CollisionMap.jobQueue.add(2, job);
                        }
                    }
                }
                // For each set wallFlags bit, the neighbour on that side that lies nearer the
                // reference is queued, so tiles waiting on this wall can proceed.
                byte wallFlags = entry.wallFlags;
                if (wallFlags != 0) {
                    if (x < ClipGridSub5Sub5.unusedCalls && (wallFlags & 4) != 0) {
                        TileEntry neighbour = tiles[x + 1][y];
                        if (neighbour != null && neighbour.occupied) {
                            QueueHolder.queue.enqueueRemove(neighbour, false);
                        }
                    }
                    if (y < PlayerPosition.playerY && (wallFlags & 2) != 0) {
                        TileEntry neighbour = tiles[x][y + 1];
                        if (neighbour != null && neighbour.occupied) {
                            QueueHolder.queue.enqueueRemove(neighbour, false);
                        }
                    }
                    if (x > ClipGridSub5Sub5.unusedCalls && (wallFlags & 1) != 0) {
                        TileEntry neighbour = tiles[x - 1][y];
                        if (neighbour != null && neighbour.occupied) {
                            QueueHolder.queue.enqueueRemove(neighbour, false);
                        }
                    }
                    if (y > PlayerPosition.playerY && (wallFlags & 8) != 0) {
                        TileEntry neighbour = tiles[x][y - 1];
                        if (neighbour != null && neighbour.occupied) {
                            QueueHolder.queue.enqueueRemove(neighbour, false);
                        }
                    }
                }
            }
            // The pending wall is drawn only once no unvisited object in this entry's list has
            // stackDepth bits under pendingMask equal to maskValue.
            if (entry.pendingMask != 0) {
                boolean all = true;
                for (DefaultServer overlay = entry.objectList; overlay != null; overlay = overlay.next) {
                    if (overlay.sceneObject.visitMark != ClipGridSub5Sub2.unusedStatic
                            && (overlay.stackDepth & entry.pendingMask) == entry.maskValue) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    ClipRegion wall = entry.wall;
                    if (!IntPairNode.isPathClear(layer, x, y, wall.sizeY)) {
                        if (PacketDispatcher.enabled) {
                            // For sizeY 16, 32, 64 or 128, lighting may come from a diagonal
                            // neighbour, and the scene-bound checks keep x ± 1 and y ± 1 inside
                            // the map. For example sizeY 16 with x equal to the reference and y
                            // equal to playerY gives dxRel -64 and dyRel 64; 64 < -64 is false, so
                            // the tile's own overlay stack is used.
                            if (wall.sizeY >= 16) {
                                int dxRel = x - ClipGridSub5Sub5.unusedCalls;
                                int dyRel = y - PlayerPosition.playerY;
                                if (wall.sizeY == 16) {
                                    dxRel -= 64;
                                    dyRel += 64;
                                    if (dyRel < dxRel && x > 0 && y < MapHeight.sceneHeight - 1) {
                                        AnimatedClipGrid.fillOverlayStack(shadow, level, x - 1, y + 1);
                                    } else {
                                        AnimatedClipGrid.fillOverlayStack(shadow, level, x, y);
                                    }
                                } else if (wall.sizeY == 32) {
                                    dxRel += 64;
                                    dyRel += 64;
                                    if (dyRel < -dxRel && x < MapWidth.sceneWidth - 1 && y < MapHeight.sceneHeight - 1) {
                                        AnimatedClipGrid.fillOverlayStack(shadow, level, x + 1, y + 1);
                                    } else {
                                        AnimatedClipGrid.fillOverlayStack(shadow, level, x, y);
                                    }
                                } else if (wall.sizeY == 64) {
                                    dxRel += 64;
                                    dyRel -= 64;
                                    if (dyRel > dxRel && x < MapWidth.sceneWidth - 1 && y > 0) {
                                        AnimatedClipGrid.fillOverlayStack(shadow, level, x + 1, y - 1);
                                    } else {
                                        AnimatedClipGrid.fillOverlayStack(shadow, level, x, y);
                                    }
                                } else if (wall.sizeY == 128) {
                                    dxRel -= 64;
                                    dyRel -= 64;
                                    if (dyRel > -dxRel && x > 0 && y > 0) {
                                        AnimatedClipGrid.fillOverlayStack(shadow, level, x - 1, y - 1);
                                    } else {
                                        AnimatedClipGrid.fillOverlayStack(shadow, level, x, y);
                                    }
                                } else {
                                    AnimatedClipGrid.fillOverlayStack(shadow, level, x, y);
                                }
                            } else {
                                AnimatedClipGrid.fillOverlayStack(shadow, level, x, y);
                            }
                            World.collisionMap.setLights(shadow.slotCount, shadow.lights);
                        }
                        RenderJob job = wall.buildModel((byte) -120, World.collisionMap);
                        if (job != null) {
                            job.source = wall;
                            job.levelIndex = level;
                            job.tileX = x;
                            job.tileY = y;
                            CollisionMap.jobQueue.add(-118, job);
                        }
                    }
                    // Cleared even when isPathClear skipped the draw, so this phase runs at most
                    // once per pending wall.
                    entry.pendingMask = 0;
                }
            }
            // dirty is cleared first and set again only when an object still has to wait, so the
            // tile returns at the end of this phase and is tried again later.
            if (entry.dirty) {
                try {
                    entry.dirty = false;
                    int count = 0;
                    for (DefaultServer overlay = entry.objectList; overlay != null; overlay = overlay.next) {
                        Renderable shape = overlay.sceneObject;
                        // Objects already visited in this pass are skipped, so an object covering
                        // several tiles is drawn from only one of them.
                        if (shape.visitMark != ClipGridSub5Sub2.unusedStatic) {
                            int rowX = shape.minTileX;
                            rowScan:
                            while (true) {
                                // Reached only when every tile of the object's rectangle was
                                // checked without a blocker. The score adds the larger x distance
                                // and the larger y distance from the reference to the object's
                                // edges; for example minTileX 10, maxTileX 12 and a reference of
                                // 11 give 1 for x.
                                if (rowX > shape.maxTileX) {
                                    int spanX1 = ClipGridSub5Sub5.unusedCalls - shape.minTileX;
                                    int spanX2 = shape.maxTileX - ClipGridSub5Sub5.unusedCalls;
                                    if (spanX2 > spanX1) {
                                        spanX1 = spanX2;
                                    }
                                    int spanY1 = PlayerPosition.playerY - shape.minTileY;
                                    int spanY2 = shape.maxTileY - PlayerPosition.playerY;
                                    if (spanY2 > spanY1) {
                                        spanY1 = spanY2;
                                    }
                                    // Candidates are stored in the shadow arrays from index 0, and
                                    // count is how many the selection loop reads.
                                    shadow.candidates[count] = shape;
                                    shadow.candidateScores[count++] = spanX1 + spanY1;
                                    break;
                                }
                                for (int colY = shape.minTileY; colY <= shape.maxTileY; colY++) {
                                    TileEntry neighbour = tiles[rowX][colY];
                                    // A tile in the rectangle that has not finished its blocking
                                    // phase keeps this entry dirty, and the object is not scored
                                    // in this pass.
                                    if (neighbour.blocking) {
                                        entry.dirty = true;
                                        break rowScan;
                                    }
                                    if (neighbour.pendingMask != 0) {
                                        // edgeBits marks the sides on which this tile is inside
                                        // the rectangle: 1 when not on the min x column, 4 when
                                        // not on the max x column, 8 when not on the min y row and
                                        // 2 when not on the max y row. A match against maskInverse
                                        // keeps the entry dirty.
                                        int edgeBits = 0;
                                        if (rowX > shape.minTileX) {
                                            ++edgeBits;
                                        }
                                        if (rowX < shape.maxTileX) {
                                            edgeBits += 4;
                                        }
                                        if (colY > shape.minTileY) {
                                            edgeBits += 8;
                                        }
                                        if (colY < shape.maxTileY) {
                                            edgeBits += 2;
                                        }
                                        if ((edgeBits & neighbour.pendingMask) == entry.maskInverse) {
                                            entry.dirty = true;
                                            break rowScan;
                                        }
                                    }
                                }
                                rowX++;
                            }
                        }
                    }
                    // Objects are drawn highest score first, and each round of this loop marks one
                    // more candidate as visited.
                    while (count > 0) {
                        int bestDist = -50;
                        int bestIndex = -1;
                        for (int ci = 0; ci < count; ci++) {
                            Renderable shape = shadow.candidates[ci];
                            if (shape.visitMark != ClipGridSub5Sub2.unusedStatic) {
                                int dist = shadow.candidateScores[ci];
                                if (dist > bestDist) {
                                    bestDist = dist;
                                    bestIndex = ci;
                                } else if (dist == bestDist) {
                                    int dxC = shape.fineX - CameraState.cameraX;
                                    int dyC = shape.fineY - CameraState.cameraY;
                                    int dxD = shadow.candidates[bestIndex].fineX - CameraState.cameraX;
                                    int dyD = shadow.candidates[bestIndex].fineY - CameraState.cameraY;
                                    if (dxC * dxC + dyC * dyC > dxD * dxD + dyD * dyD) {
                                        bestIndex = ci;
                                    }
                                }
                            }
                        }
                        // bestIndex stays -1 once every candidate is marked visited, which ends
                        // the loop.
                        if (bestIndex == -1) {
                            break;
                        }
                        Renderable shape = shadow.candidates[bestIndex];
                        // The object is marked before it is drawn, so later rounds and later tiles
                        // skip it even when SpanChecker blocks the draw.
                        shape.visitMark = ClipGridSub5Sub2.unusedStatic;
                        if (!SpanChecker.isSpanBlocked(layer, shape.minTileX, shape.maxTileX, shape.minTileY, shape.maxTileY,
                                shape.computeOffset(131910471))) {
                            if (PacketDispatcher.enabled) {
                                // A nonzero kind lights this tile plus two corner neighbours on a
                                // side chosen from relX and relY, with kind 2 using the other
                                // diagonal; kind 0 takes overlays across the whole rectangle.
                                if (shape.kind != 0) {
                                    AnimatedClipGrid.fillOverlayStack(shadow, level, x, y);
                                    int relX = x - ClipGridSub5Sub5.unusedCalls;
                                    int relY = y - PlayerPosition.playerY;
                                    if (shape.kind == 2) {
                                        if (relY > -relX) {
                                            AnimationFrame.addCorner(shadow, level, x, y - 1, x - 1, y);
                                        } else {
                                            AnimationFrame.addCorner(shadow, level, x, y + 1, x + 1, y);
                                        }
                                    } else if (relY > relX) {
                                        AnimationFrame.addCorner(shadow, level, x, y - 1, x + 1, y);
                                    } else {
                                        AnimationFrame.addCorner(shadow, level, x, y + 1, x - 1, y);
                                    }
                                } else {
                                    CollisionMapHelper.fillAreaOverlays(shadow, level, shape.minTileX, shape.minTileY, shape.maxTileX, shape.maxTileY);
                                }
                                World.collisionMap.setLights(shadow.slotCount, shadow.lights);
                            }
                            RenderJob job = shape.buildModel((byte) -120, World.collisionMap);
                            if (job != null) {
                                job.source = shape;
                                job.levelIndex = level;
                                // The job takes the rectangle's minimum corner as its position
                                // rather than this tile's coordinates.
                                job.tileX = shape.minTileX;
                                job.tileY = shape.minTileY;
                                CollisionMap.jobQueue.add(-126, job);
                            }
                        }
                        // Every tile under the object is queued if it has a pending wall, and so
                        // is every other occupied tile, so tiles covered by the object can move
                        // on.
                        for (int ax = shape.minTileX; ax <= shape.maxTileX; ax++) {
                            for (int ay = shape.minTileY; ay <= shape.maxTileY; ay++) {
                                TileEntry neighbour = tiles[ax][ay];
                                if (neighbour.pendingMask != 0) {
                                    QueueHolder.queue.enqueueRemove(neighbour, false);
                                } else if ((ax != x || ay != y) && neighbour.occupied) {
                                    QueueHolder.queue.enqueueRemove(neighbour, false);
                                }
                            }
                        }
                    }
                    // If any object had to wait, the tile stops here and its later phases run on a
                    // later visit.
                    if (entry.dirty) {
                        return;
                    }
                } catch (Exception ignored) {
                    entry.dirty = false;
                }
            }
            if (entry.frameNode != null) {
                // The node is kept only while frameKey equals the low byte of spareCounter;
                // otherwise it is dropped.
                if (entry.frameKey == (byte) (EntityRenderer.spareCounter & 255)) {
                    AnimationFrame frame = entry.frameNode;
                    int heightA = LoadedRegion.heightLayers[level].getHeight(x, y);
                    int heightStep;
                    // heightStep is the height difference to the level above; level 3, which has
                    // no level above, uses 1024.
                    if (level < 3) {
                        heightStep = LoadedRegion.heightLayers[level].getHeight(x, y)
                                - LoadedRegion.heightLayers[level + 1].getHeight(x, y);
                    } else {
                        heightStep = 1024;
                    }
                    // transformPoint writes its result into shadow.scratch, and index 2 is read as
                    // the depth of each of the two points.
                    ExceptionWrapper.camera.transformPoint(centreX, heightA, centreY, shadow.scratch);
                    int h1 = shadow.scratch[2];
                    ExceptionWrapper.camera.transformPoint(centreX, heightA - heightStep, centreY, shadow.scratch);
                    int h2 = shadow.scratch[2];
                    int lo = h1;
                    int hi = h2;
                    if (h1 > h2) {
                        lo = h2;
                        hi = h1;
                    }
                    // The range is widened by 91 on each side, and its span is capped at 1597 by
                    // raising lo. For example h1 1000 and h2 3000 give 909 and 3091, and then lo
                    // becomes 1494.
                    lo -= 91;
                    hi += 91;
                    if (lo < hi - 1597) {
                        lo = hi - 1597;
                    }
                    frame.minDepth = lo;
                    frame.maxDepth = hi;
                    frame.hasDepthRange = true;
                    World.collisionMap.setEffect(frame);
                } else {
                    entry.frameNode = null;
                }
            }
            // The final phase runs once no pending wall remains. It waits on any occupied
            // neighbour on the side away from the reference, with no wallFlags exemption.
            if (entry.occupied && entry.pendingMask == 0) {
                if (x <= ClipGridSub5Sub5.unusedCalls && x > CacheHolder.minX) {
                    TileEntry neighbour = tiles[x - 1][y];
                    if (neighbour != null && neighbour.occupied) {
                        return;
                    }
                }
                if (x >= ClipGridSub5Sub5.unusedCalls && x < -1 + MapRegionLoader.state) {
                    TileEntry neighbour = tiles[x + 1][y];
                    if (neighbour != null && neighbour.occupied) {
                        return;
                    }
                }
                if (y <= PlayerPosition.playerY && y > RetryCounter.unusedDecodeCount) {
                    TileEntry neighbour = tiles[x][y - 1];
                    if (neighbour != null && neighbour.occupied) {
                        return;
                    }
                }
                if (y >= PlayerPosition.playerY && y < LoadedRegion.loadCount - 1) {
                    TileEntry neighbour = tiles[x][y + 1];
                    if (neighbour != null && neighbour.occupied) {
                        return;
                    }
                }
                // The entry leaves the occupied set here, and pendingState drops once for each
                // tile that reaches this point.
                entry.occupied = false;
                ClipGridSub1Sub1.pendingState--;
                PositionedClipGrid groundObj = entry.groundObj;
                // An active ground object is drawn only in this phase, while an inactive one is
                // drawn earlier under the hidden test.
                if (groundObj != null && groundObj.active) {
                    if (PacketDispatcher.enabled) {
                        AnimatedClipGrid.fillOverlayStack(shadow, level, x, y);
                        World.collisionMap.setLights(shadow.slotCount, shadow.lights);
                    }
                    RenderJob job = groundObj.buildModel((byte) -120, World.collisionMap);
                    if (job != null) {
                        job.source = groundObj;
                        job.levelIndex = level;
                        job.tileX = x;
                        job.tileY = y;
                        CollisionMap.jobQueue.add(44, job);
                    }
                }
                // flagMask was chosen from dirIndex in the blocking phase; zero means no
                // decoration or wall on this tile is drawn here.
                if (entry.flagMask != 0) {
                    AnimatedClipGrid sceneObj = entry.wallDecoration;
                    if (sceneObj != null && !IntPairNode.isPathClear(layer, x, y, sceneObj.computeState((byte) -28))) {
                        if ((sceneObj.duration & entry.flagMask) != 0) {
                            if (PacketDispatcher.enabled) {
                                AnimatedClipGrid.fillOverlayStack(shadow, level, x, y);
                                World.collisionMap.setLights(shadow.slotCount, shadow.lights);
                            }
                            RenderJob job = sceneObj.buildModel((byte) -120, World.collisionMap);
                            if (job != null) {
                                job.source = sceneObj;
                                job.levelIndex = level;
                                job.tileX = x;
                                job.tileY = y;
                                CollisionMap.jobQueue.add(72, job);
                            }
                        } else if (sceneObj.duration == 256) {
                            int dxB = sceneObj.baseX - CameraState.cameraX;
                            int dyB = sceneObj.sizeX - CameraState.cameraY;

                            boolean swapXB = sceneObj.sizeY == 1 || sceneObj.sizeY == 2;
                            int k = swapXB ? -dxB : dxB;

                            boolean swapYB = sceneObj.sizeY == 2 || sceneObj.sizeY == 3;
                            int l = swapYB ? -dyB : dyB;

                            if (PacketDispatcher.enabled) {
                                AnimatedClipGrid.fillOverlayStack(shadow, level, x, y);
                                World.collisionMap.setLights(shadow.slotCount, shadow.lights);
                            }
                            AnimatedClipGrid sceneObjC = entry.secondWallDecoration;
                            // This phase draws the first decoration when l > k and otherwise the
                            // second one if present.
                            if (l > k) {
                                RenderJob job = sceneObj.buildModel((byte) -120, World.collisionMap);
                                if (job != null) {
                                    job.source = sceneObj;
                                    job.levelIndex = level;
                                    job.tileX = x;
                                    job.tileY = y;
                                    CollisionMap.jobQueue.add(64, job);
                                }
                            } else if (sceneObjC != null) {
                                RenderJob job = sceneObjC.buildModel((byte) -120, World.collisionMap);
                                if (job != null) {
                                    job.source = sceneObjC;
                                    job.levelIndex = level;
                                    job.tileX = x;
                                    job.tileY = y;
                                    CollisionMap.jobQueue.add(111, job);
                                }
                            }
                        }
                    }
                    // In this phase wall2 is drawn before wall, each one only if it shares bits
                    // with flagMask, and it is lit by buildLights.
                    ClipRegion wall = entry.wall;
                    ClipRegion wall2 = entry.wall2;
                    if (wall2 != null && (wall2.sizeY & entry.flagMask) != 0 && !IntPairNode.isPathClear(layer, x, y, wall2.sizeY)) {
                        if (PacketDispatcher.enabled) {
                            LightBuilder.buildLights(shadow, wall2.sizeY, level, x, y);
                            World.collisionMap.setLights(shadow.slotCount, shadow.lights);
                        }
                        RenderJob job = wall2.buildModel((byte) -120, World.collisionMap);
                        if (job != null) {
                            job.source = wall2;
                            job.levelIndex = level;
                            job.tileX = x;
                            job.tileY = y;
                            CollisionMap.jobQueue.add(-120, job);
                        }
                    }
                    if (wall != null && (wall.sizeY & entry.flagMask) != 0 && !IntPairNode.isPathClear(layer, x, y, wall.sizeY)) {
                        if (PacketDispatcher.enabled) {
                            LightBuilder.buildLights(shadow, wall.sizeY, level, x, y);
                            World.collisionMap.setLights(shadow.slotCount, shadow.lights);
                        }
                        RenderJob job = wall.buildModel((byte) -120, World.collisionMap);
                        if (job != null) {
                            job.source = wall;
                            job.levelIndex = level;
                            job.tileX = x;
                            job.tileY = y;
                            CollisionMap.jobQueue.add(-117, job);
                        }
                    }
                }
                // The tile above, which waits for this one, is queued; the bound keeps level + 1
                // inside the scene's levels (one underwater).
                if (level < -1 + DefaultServer.tiles.length) {
                    TileEntry neighbour = DefaultServer.tiles[level + 1][x][y];
                    if (neighbour != null && neighbour.occupied) {
                        QueueHolder.queue.pushFront(11610, neighbour);
                    }
                }
                // Each neighbour on the side nearer the reference is queued, in all four
                // directions, so the walk moves toward the reference.
                if (x < ClipGridSub5Sub5.unusedCalls) {
                    TileEntry neighbour = tiles[x + 1][y];
                    if (neighbour != null && neighbour.occupied) {
                        QueueHolder.queue.enqueueRemove(neighbour, false);
                    }
                }
                if (y < PlayerPosition.playerY) {
                    TileEntry neighbour = tiles[x][y + 1];
                    if (neighbour != null && neighbour.occupied) {
                        QueueHolder.queue.enqueueRemove(neighbour, false);
                    }
                }
                if (x > ClipGridSub5Sub5.unusedCalls) {
                    TileEntry neighbour = tiles[x - 1][y];
                    if (neighbour != null && neighbour.occupied) {
                        QueueHolder.queue.enqueueRemove(neighbour, false);
                    }
                }
                if (y > PlayerPosition.playerY) {
                    TileEntry neighbour = tiles[x][y - 1];
                    if (neighbour != null && neighbour.occupied) {
                        QueueHolder.queue.enqueueRemove(neighbour, false);
                    }
                }
            }
        }
    }

    /**
     * Draws nothing unless tag is -89. For each helper slot whose slotG is 2, a point is projected
     * through renderQuad and a marker sprite is drawn at the projected position.
     */
    public static void drawOverlayIcons(int baseY, int shiftA, int baseZ, int shiftB, int shiftC, int offsetX, byte tag) {
        try {
            renderCount++;
            RuntimeHelper[] slots = OnDemandRequester.helpers;
            if (tag == -89) {
                for (int index = 0; slots.length > index; index++) {
                    RuntimeHelper slot = slots[index];
                    // ~slotG == -3 is slotG == 2; null slots are skipped.
                    if (slot != null && ~slot.slotG == -3) {
                        // Java uses only the low five bits of an int shift distance, so these
                        // shifts are by 1, 7, 7 and 1.
                        SequenceEffect.renderQuad(
                                -12,
                                shiftA >> 167942977,
                                (slot.slotF - MapBaseX.unusedCount << 831900423) + slot.pendingCount,
                                baseZ,
                                slot.slotE * 2,
                                slot.slotB + (-MapBaseY.offsetY + slot.slotH << 1114214695),
                                shiftB,
                                shiftC >> 1360427041
                        );
                        // only for a non-negative projected x, during the first half of every 20 cycles
                        if (~ScreenProjection.point[0] < 0 && ~(AnimationCache.currentCycle % 20) > -11) {
                            // The sprite is chosen by slotA, with x = point[0] + offsetX - 12 and
                            // y = baseY + point[1] - 28.
                            ClipGridSub1.markerSprites[slot.slotA]
                                    .draw(ScreenProjection.point[0] + offsetX - 12,
                                            baseY - (-ScreenProjection.point[1] - -28));
                        }
                    }
                }
                return;
            }
            return;
        } catch (RuntimeException re) {
            throw ExceptionWrapper.wrap(re, "f.A(" + baseY + ',' + shiftA + ',' + baseZ + ',' + shiftB + ',' + shiftC + ',' + offsetX + ',' + tag + ')');
        }
    }

    /**
     * Returns -1 when ~colour equals -16711936, which means colour is 16711935. Otherwise it
     * returns the packHsl result for the colour.
     */
    public static int convertColor(int pass, int colour) {
        try {
            invocationCount++;
            if (~colour == -16711936) {
                return -1;
            }
            // drawOverlayIcons is called with tag 114, which is not -89, so this call only counts
            // in renderCount.
            if (pass <= 116) {
                drawOverlayIcons(-5, -85, -41, -114, -9, 95, (byte) 114);
            }
            return DefinitionFactory.packHsl(colour, (byte) 3);
        } catch (RuntimeException re) {
            throw ExceptionWrapper.wrap(re, "f.F(" + pass + ',' + colour + ')');
        }
    }

    /**
     * Afterwards pendingCounts, soundSlots and strings are all null, so any later user must assign
     * them again first.
     */
    public static void releaseResources(byte mode) {
        pendingCounts = null;
        soundSlots = null;
        strings = null;
        if (mode != 11) {
            pendingCounts = null;
        }
    }
}
