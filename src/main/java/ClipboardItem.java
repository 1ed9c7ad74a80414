/**
 * Stores one item's width, size, character, timestamp and visibility and returns them through
 * ClipboardHolder's getters, which count their calls in static fields and rethrow any
 * RuntimeException wrapped with a tag naming the method and its argument. The static side changes
 * shared scene and menu state. shiftEntities rebuilds SceneRegistry.tiles around a moved origin,
 * and release drops the node cache and short table. drawMinimap paints a framed menu panel with
 * one text row per MenuEntries.list entry. It loads its border sprites from
 * CacheStore.primaryArchive lazily and draws plain rectangles until the needed archive files are
 * ready.
 */
public class ClipboardItem extends ClipboardHolder {

    public int width;
    public int size;
    public char charValue;
    public long timestamp;
    /**
     * Returned by isVisible, and forced to true by getStyle whenever its argument is not 96.
     */
    public boolean visible;
    public static int charGetCount;
    /**
     * Written as -70 by getIndex and as 43 by shiftEntities when their arguments differ from the
     * expected values.
     */
    public static int lastMode;
    public static int margin = 3;
    public ClipboardItem nextEntry;
    @Override
    public int getIndex(int arg) {
        try {
            intCallCount++;
            // Any argument other than -1 overwrites the shared lastMode before the size is
            // returned.
            if (arg != -1)
                lastMode = -70;
            return size;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "ud.E(" + arg + ')');
        }
    }

    
    public static int frameCount;
    public static int drawCount2;

    @Override
    public char getCharAt(int arg) {
        try {
            charGetCount++;
            if (arg != 0)
                return '\uffa7';
            return charValue;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper
                    .wrap(runtimeexception, "ud.C(" + arg + ')');
        }
    }

    
    @Override
    public long getTimestamp(byte arg) {
        try {
            // Arguments other than 39 return -79 without incrementing longGetCount, so that
            // counter reflects only reads of the stored timestamp.
            if (arg != 39)
                return -79L;
            longGetCount++;
            return timestamp;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper
                    .wrap(runtimeexception, "ud.F(" + arg + ')');
        }
    }

    public static int longGetCount;

    
    @Override
    public boolean isVisible(int arg) {
        try {
            boolGetCount++;
            // Any argument other than -1 runs drawMinimap(null, 73) first; 73 is below 92, so that
            // call begins with release(-55), which shifts the scene tiles by offsetY 23 and
            // offsetX 54 and nulls both caches.
            if (arg != -1)
                drawMinimap(null, 73);
            return visible;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "ud.A(" + arg
                            + ')');
        }
    }

    public static int boolGetCount;

    
    public static void release(int arg) {
        try {
            // Any argument but 2 shifts the scene tiles before the caches are dropped.
            if (arg != 2)
                shiftEntities(-98, 23, 54);
            // The shared cache and table are set to null rather than emptied.
            nodeCache = null;
            shortTable = null;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper
                    .wrap(runtimeexception, "ud.I(" + arg + ')');
        }
    }

    
    public static int intCallCount;
    public static int releaseCount;

    public static int intGetCount;

    // Re-keys every node relative to the new origin and drops those that fall outside the scene.
    public static void shiftEntities(int key, int offsetY, int offsetX) {
        try {
            releaseCount++;
            if (key != -1932894386)
                lastMode = 43;
            // Nodes move from the old table into this new one, which replaces SceneRegistry.tiles
            // only after every node has been visited.
            HashTable table = new HashTable(16);
            for (EntityTile node = (EntityTile) SceneRegistry.tiles
                    .startIteration(0); node != null; node = (EntityTile) SceneRegistry.tiles
                    .nextNode(-1)) {
                // Unlinking first lets the same node object be put into the new table; a node that
                // fails the bounds test is not re-inserted.
                node.unlink((byte) -22);
                int plane = (int) (node.key >> 1187375452);
                // The key holds plane above x and y fields that are each masked to 14 bits; the
                // offsets are subtracted, e.g. x 100, y 40 with offsetX 54 and offsetY 23 becomes
                // x 46, y 17.
                int x = (int) (0x3fffL & node.key >> -1932894386) - offsetX;
                int y = (int) (node.key & 0x3fffL) + -offsetY;
                // ~y <= -1 is the same as y >= 0; y is bounded by MapWidth.sceneWidth and x by
                // MapHeight.sceneHeight, so a tile shifted to x -5 is dropped.
                if (~y <= -1 && x >= 0 && MapWidth.sceneWidth > y
                        && x < MapHeight.sceneHeight)
                    table.put(node,
                            y | (plane << -1811873348 | x << 154487438), 1);
            }
            SceneRegistry.tiles = table;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "ud.J(" + key
                    + ',' + offsetY + ',' + offsetX + ')');
        }
    }
    

    @Override
    public int getStyle(byte arg) {
        try {
            // Any argument other than 96 forces visible to true before width is returned.
            if (arg != 96)
                visible = true;
            intGetCount++;
            return width;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper
                    .wrap(runtimeexception, "ud.G(" + arg + ')');
        }
    }

    /**
     * Draws a panel at MenuXStore.menuX and MenuYStore.menuY that is MenuWidthStore.menuWidth wide
     * and ActionEntry.cacheHits - 3 tall. It paints a 20-pixel header with the title, a body
     * rectangle, hover highlights, sprite borders and one text line per entry, then reports the
     * rectangle to RegionTracker.
     */
    public static void drawMinimap(CollisionMap collisionMap, int b) {
        try {
            // Values of b below 92 first run release(-55), which shifts the scene tiles and nulls
            // nodeCache and shortTable.
            if (b < 92)
                release(-55);
            drawCount2++;
            int x = MenuXStore.menuX;
            int y = MenuYStore.menuY;
            int panelWidth = MenuWidthStore.menuWidth;
            // l is the total panel height, so the body below the header is l - 20 pixels tall.
            int l = ActionEntry.cacheHits - 3;
            int headerHeight = 20;
            // Header sprites load only once both archive files are ready; until then the header is
            // a rectangle coloured from 255 - FadeState.tickCount shifted and ORed with
            // NullEntry.nullColor.
            if (ViewBounds.fillSprite == null
                    || HitbarConfig.capStartSprite == null)
                if (CacheStore.primaryArchive.isFileReady(SpriteIndex.arrayIndex, 123)
                        && CacheStore.primaryArchive.isFileReady(SpriteIdHolder.spareCounterC, 126)) {
                    ViewBounds.fillSprite = collisionMap
                            .loadTexture(CursorImage.createCursor(
                                    CacheStore.primaryArchive, SpriteIndex.arrayIndex, 0), true);
                    // One image provides both caps: the start cap is uploaded, then the image is
                    // mirrored in place and uploaded as the end cap, so mirroring must follow the
                    // first loadTexture.
                    CursorImage cursor = CursorImage.createCursor(
                            CacheStore.primaryArchive, SpriteIdHolder.spareCounterC, 0);
                    HitbarConfig.capStartSprite = collisionMap.loadTexture(
                            cursor, true);
                    cursor.mirror();
                    LocationLoader.capEndSprite = collisionMap.loadTexture(
                            cursor, true);
                } else
                    collisionMap.drawPolygon(x, y, panelWidth, headerHeight, -FadeState.tickCount
                            + 255 << -2108503016 | NullEntry.nullColor, 1);
            if (ViewBounds.fillSprite != null
                    && HitbarConfig.capStartSprite != null) {
                // Fill copies tile the space between the caps; e.g. a 200-pixel panel with
                // 10-pixel caps and a 30-pixel fill gives (200 - 20) / 30 = 6 copies starting at x
                // + 10, and the 0-pixel remainder case aside, any leftover width stays uncovered.
                int fillCount = (panelWidth - HitbarConfig.capStartSprite
                        .getWidth() * 2) / ViewBounds.fillSprite.getWidth();
                for (int fillIndex = 0; fillCount > fillIndex; fillIndex++)
                    ViewBounds.fillSprite.draw(x
                            - (-HitbarConfig.capStartSprite.getWidth() + -(fillIndex * ViewBounds.fillSprite
                            .getWidth())), y);
                HitbarConfig.capStartSprite.draw(x, y);
                // The end cap's own width places it flush with the right edge.
                LocationLoader.capEndSprite.draw(x
                                + panelWidth + -LocationLoader.capEndSprite.getWidth(),
                        y);
            }
            // The title comes from MenuEntries.menuTitle in the FlagStore.language language and is
            // drawn 3 pixels in, with y + 14 as its y coordinate.
            FontHolder.font.drawString(-1, 3
                            + x, 0xff000000 | SceneObjectDefinition.resetState,
                    MenuEntries.menuTitle
                            .getString(25, FlagStore.language), y - -14,
                    4);
            // The body starts under the 20-pixel header and is l - 20 tall.
            collisionMap.drawPolygon(x, headerHeight + y, panelWidth,
                    -headerHeight + l,
                    NullEntry.nullColor | 255
                            + -FadeState.tickCount << 1629283640,
                    1);
            // Pointer coordinates are read once and reused by both the highlight pass and the text
            // colour pass.
            int mouseX = AnimationData.controller.getLevel(20417);
            int mouseY = AnimationData.controller.getOffset(1);
            for (int row = 0; ChannelState.stateFlag > row; row++) {
                // Rows run in reverse order: row r has baseline y + 33 + 16 * (stateFlag - 1 - r),
                // so with stateFlag 3 row 0 sits at y + 65 and row 2 at y + 33.
                int y2 = headerHeight
                        + y
                        - (-13 + -(16 * (-1 + (ChannelState.stateFlag
                        + -row))));
                // Each ~a < ~b is equivalent to a > b, so the test is x < mouseX < x + width and
                // y2 - 13 < mouseY < y2 + 4; a hit paints a 16-pixel strip starting at y2 - 12.
                if (mouseX > x
                        && ~(panelWidth + x) < ~mouseX
                        && ~(y2 - 13) > ~mouseY
                        && ~(4 + y2) < ~mouseY)
                    collisionMap.drawPolygon(x, -12 + y2, panelWidth, 16, 255
                            + -GameApplet.hoverTransparency << 1296151000 | SessionState.resetOffset, 1);
            }
            // Side and bottom borders need three more archive files, all ready, and they are
            // loaded only while one of the checked sprites is still null.
            if ((ChannelState.bottomFill == null
                    || MenuSprites.leftFill == null || MovementController.bottomLeftCap == null)
                    && CacheStore.primaryArchive.isFileReady(Node.lastArg, 127)
                    && CacheStore.primaryArchive.isFileReady(IndexedActor.stateCode,
                    123)
                    && CacheStore.primaryArchive.isFileReady(ConnectionState.stateId, 127)) {
                CursorImage cursor = CursorImage.createCursor(CacheStore.primaryArchive,
                        IndexedActor.stateCode, 0);
                MenuSprites.leftFill = collisionMap.loadTexture(
                        cursor, true);
                // As in the header, the image is mirrored only after the left fill is uploaded, so
                // the same image also yields the right fill.
                cursor.mirror();
                SceneState.rightFill = collisionMap.loadTexture(cursor, true);
                ChannelState.bottomFill = collisionMap.loadTexture(
                        CursorImage.createCursor(CacheStore.primaryArchive,
                                Node.lastArg, 0), true);
                CursorImage cursor2 = CursorImage.createCursor(CacheStore.primaryArchive,
                        ConnectionState.stateId, 0);
                MovementController.bottomLeftCap = collisionMap.loadTexture(
                        cursor2, true);
                // The bottom-right cap is the mirrored copy of the bottom-left image.
                cursor2.mirror();
                FlagStore.bottomRightCap = collisionMap.loadTexture(cursor2, true);
            }
            if (ChannelState.bottomFill != null
                    && MenuSprites.leftFill != null
                    && MovementController.bottomLeftCap != null) {
                // Bottom fill copies run between the two bottom caps, with their bottom edge on y
                // + l.
                int bottomCount = (panelWidth - 2 * MovementController.bottomLeftCap
                        .getWidth())
                        / ChannelState.bottomFill.getWidth();
                for (int bottomIndex = 0; bottomCount > bottomIndex; bottomIndex++)
                    ChannelState.bottomFill.draw(
                            (x
                                    - -MovementController.bottomLeftCap
                                    .getWidth() - -(ChannelState.bottomFill.getWidth() * bottomIndex)),
                            l + y
                                    - ChannelState.bottomFill
                                    .getHeight());
                // Side pieces cover the height between the header and the bottom caps; e.g. l 100,
                // cap height 10 and fill height 16 give (100 - 10 - 20) / 16 = 4 left and right
                // pairs.
                int leftCount = (-MovementController.bottomLeftCap
                        .getHeight() + -headerHeight + l)
                        / MenuSprites.leftFill.getHeight();
                for (int leftIndex = 0; ~leftCount < ~leftIndex; leftIndex++) {
                    MenuSprites.leftFill.draw(x, headerHeight + y
                            + (leftIndex * MenuSprites.leftFill.getHeight()));
                    SceneState.rightFill
                            .draw(
                                    -SceneState.rightFill.getWidth()
                                            + (panelWidth + x),
                                    y
                                            + (headerHeight + (leftIndex * MenuSprites.leftFill
                                            .getHeight())));
                }
                MovementController.bottomLeftCap.draw(x, -MovementController.bottomLeftCap
                        .getHeight()
                        + (l + y));
                // The right cap is positioned with the bottom-left cap's width and height, which
                // is why it is mirrored from the same image.
                FlagStore.bottomRightCap
                        .draw(
                                -MovementController.bottomLeftCap
                                        .getWidth() + (panelWidth + x),
                                -MovementController.bottomLeftCap
                                        .getHeight()
                                        + (y + l));
            }
            int entryIndex = 0;
            // Text rows use the same baseline formula as the highlights, so entryIndex must
            // advance once per entry to keep text and highlight aligned.
            for (ActionEntry entry = (ActionEntry) MenuEntries.list
                    .first((byte) -128); entry != null; entry = (ActionEntry) MenuEntries.list
                    .next(true)) {
                int y3 = headerHeight
                        + (y + (13 - -(16 * (ChannelState.stateFlag
                        - 1 - entryIndex))));
                int color = 0xff000000 | SceneObjectDefinition.resetState;
                // This is the same bounds test as the highlight pass; a hit switches the text
                // colour to HoverPalette.defaultLevel.
                if (~mouseX < ~x
                        && ~mouseX > ~(panelWidth + x)
                        && ~mouseY < ~(y3 - 13)
                        && mouseY < y3 - -4)
                    color = 0xff000000 | HoverPalette.defaultLevel;
                int[] colors = null;
                // The ids appended to the label depend on entry.kind: definition actions use
                // DefinitionStore stackIds, entity actions use the NPC stored in
                // IntPairNode.entries at entry.time, and control-key kinds use a scenery
                // definition's multiVarbitIds.
                if (!EntityUpdater.isDefinitionAction(entry.kind, (byte) -110)) {
                    if (EntityActionCheck.isEntityAction(entry.kind,
                            -8164)) {
                        NpcEntity player = IntPairNode.entries[(int) entry.time];
                        // A missing NPC leaves colors null, so the label is drawn without ids.
                        if (player != null)
                            colors = player.definition.modelIds;
                    } else if (PaletteTable.isControlKey(
                            entry.kind, 19)) {
                        // ~kind == -1010 means kind 1009, which uses entry.time directly as the
                        // scenery id; other control kinds shift time right and mask it with
                        // 0x7fffffff.
                        if (~entry.kind == -1010)
                            colors = SceneryDefinitionLoader
                                    .getSceneryDefinition((int) entry.time, false).multiVarbitIds;
                        else
                            colors = SceneryDefinitionLoader
                                    .getSceneryDefinition((int) (0x7fffffffL & entry.time >>> 833172512),
                                            false).multiVarbitIds;
                    }
                } else
                    colors = DefinitionStore.lookup(0,
                            (int) entry.time).stackIds;
                String string = MenuText.describe(0, entry);
                // Only non-null id arrays are formatted and appended to the description.
                if (colors != null)
                    string = String.valueOf(string)
                            + IdFormatter.format(0, colors);
                FontHolder.font.drawTaggedString(TextPalette.colors,
                        0, y3, 3 + x, string, color, PoolIndex.rasterizers, 0);
                entryIndex++;
            }
            // The full panel rectangle is read again from the shared menu fields and reported to
            // RegionTracker.markDirty.
            RegionTracker.markDirty(MenuWidthStore.menuWidth, ActionEntry.cacheHits, MenuXStore.menuX, -102, MenuYStore.menuY);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "ud.K("
                            + (collisionMap != null ? "{...}" : "null") + ','
                            + b + ')');
        }
    }

    public static LinkedNodeCache nodeCache = new LinkedNodeCache();
    public static short[] shortTable = new short[256];
}
