/**
 * Holds static helpers that reset scene caches and redraw tile contents onto a CollisionMap.
 * resetSceneBuffers empties the model, texture and sprite caches, each under its own monitor.
 * renderTileLayers walks DefaultServer.tiles for the active levels and draws each wall, object and
 * grid entry that passes isFlipped(true), calling clearMerged(6) on it after drawing.
 * markObjectDirty draws a cached component group, or marks redraw slots when its archive entry is
 * not loaded yet. Methods with a try block rethrow any RuntimeException through
 * ExceptionWrapper.wrap, tagged with the method and its arguments.
 */
public class HeightSettings {
    /**
     * Counts calls to resetSceneBuffers.
     */
    public static int resetCount;
    /**
     * Counts calls to markObjectDirty.
     */
    public static int clearCount;
    public static Archive archive;

    public static int pendingStateA;
    public static int pendingStateB;
    public static int pendingStateC;

    public static int tileSize = 64;

    public static void clearCachedState(int dummy) {
        try {
            // Both paths end with archive set to null, so the argument has no effect on the
            // outcome.
            if (dummy >= -69) {
                archive = null;
            }
            archive = null;
        } catch (RuntimeException runtimeException) {
            throw ExceptionWrapper.wrap(runtimeException, new StringBuilder("vq.C(").append(dummy).append(')').toString());
        }
    }

    public static void resetSceneBuffers(int capacity, int viewDistance) {
        try {
            // viewDistance is stored before any cache is touched, so it is set even if a clear
            // below throws.
            ThresholdHolder.unusedThreshold = viewDistance;
            resetCount++;
            // Each cache is cleared while holding that cache's own monitor, so code that also
            // locks the cache object cannot run during the clear. capacity - capacity and capacity
            // ^ capacity are both 0, so all three calls pass 0 whatever capacity is.
            synchronized (ModelCacheHolder.cache) {
                ModelCacheHolder.cache.removeAll(0);
            }
            synchronized (TextureCacheHolder.cache) {
                TextureCacheHolder.cache.removeAll(capacity - capacity);
            }
            synchronized (SpriteCacheHolder.cache) {
                SpriteCacheHolder.cache.removeAll(capacity ^ capacity);
            }
        } catch (RuntimeException runtimeException) {
            throw ExceptionWrapper.wrap(runtimeException,
                    new StringBuilder("vq.D(").append(capacity).append(',').append(viewDistance).append(')').toString());
        }
    }

    public static void renderTileLayers(CollisionMap map) {
        // Levels run from GameState.firstLevel up to but not including LevelState.lastState, over
        // every local x below MapWidth.sceneWidth and y below MapHeight.sceneHeight; empty tile
        // slots are skipped.
        for (int level = GameState.firstLevel; level < LevelState.lastState; level++) {
            for (int localX = 0; localX < MapWidth.sceneWidth; localX++) {
                for (int localY = 0; localY < MapHeight.sceneHeight; localY++) {
                    TileEntry entry = DefaultServer.tiles[level][localX][localY];
                    if (entry != null) {
                        ClipRegion primary = entry.wall;
                        ClipRegion underlay = entry.wall2;
                        if (primary != null && primary.isFlipped(true)) {
                            Settings.drawTileOverlays(map, primary, level, localX, localY, 1, 1);
                            // The second wall is examined only when the first one passed
                            // isFlipped. It is linked to the primary through linkNeighbour before
                            // either has clearMerged called, so the primary is cleared last.
                            if (underlay != null && underlay.isFlipped(true)) {
                                Settings.drawTileOverlays(map, underlay, level, localX, localY, 1, 1);
                                underlay.linkNeighbour(false, (byte) 71, 0, 0, primary, 0, map);
                                underlay.clearMerged(6);
                            }
                            primary.clearMerged(6);
                        }
                        for (DefaultServer detail = entry.objectList; detail != null; detail = detail.next) {
                            Renderable details = detail.sceneObject;
                            if (details != null && details.isFlipped(true)) {
                                // Objects are drawn over their full tile span: minTileX 3 and
                                // maxTileX 4 give width 2, and a single-tile object gives 1 by 1.
                                int width = details.maxTileX - details.minTileX + 1;
                                int height = details.maxTileY - details.minTileY + 1;
                                Settings.drawTileOverlays(map, details, level, localX, localY, width, height);
                                details.clearMerged(6);
                            }
                        }
                        ClipGridSub1 sub1 = entry.grid;
                        if (sub1 != null && sub1.isFlipped(true)) {
                            // Grid entries do not go through drawTileOverlays;
                            // RuntimeHelper.applyNeighbourLinks handles them, with no span.
                            RuntimeHelper.applyNeighbourLinks(map, sub1, level, localX, localY);
                            sub1.clearMerged(6);
                        }
                    }
                }
            }
        }
    }

    public static void markObjectDirty(int objectType, int localX, int localY, int rotation, int cacheIndex, int templateIndex, int movementMode, byte style, int padding) {
        try {
            clearCount++;
            // Divides by zero for style values 11..89
            int divisorCheck = -99 % ((style - 50) / 40);
            // When the cache entry is not loaded, nothing is drawn. objectType -1 marks all slots
            // 0..99 of RedrawState.dirtySlots; any other value marks only that slot, so it must be
            // a valid index.
            if (!ImageSource.ensureLoaded(cacheIndex, (byte) 11)) {
                if (objectType == -1) {
                    for (int i = 0; i < 100; i++) {
                        RedrawState.dirtySlots[i] = true;
                    }
                    return;
                }
                RedrawState.dirtySlots[objectType] = true;
                return;
            }
            // Loaded entries are drawn at once with the handle from ImageSource.cacheHandles, and
            // no dirty slot is set.
            EntryPool.drawComponents(-1, movementMode, (byte) 94, ImageSource.cacheHandles[cacheIndex], objectType, localY, templateIndex, rotation, padding, localX);
        } catch (RuntimeException runtimeException) {
            throw ExceptionWrapper.wrap(runtimeException,
                    new StringBuilder("vq.B(").append(objectType).append(',').append(localX).append(',').append(localY)
                    .append(',').append(rotation).append(',').append(cacheIndex).append(',').append(templateIndex)
                    .append(',').append(movementMode).append(',').append(style).append(',').append(padding).append(')')
                    .toString());
        }
    }

}
