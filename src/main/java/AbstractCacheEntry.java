/**
 * Holds shared static state and helpers for map tiles, scene settings and the choice of menu by
 * camera zoom. hasMatchInRange scans the tile grids for a matching id. applyMapSettings copies one
 * region's store into global settings before rendering. getZoomTier picks a menu from the current
 * zoom and a tier. Most methods count their calls in static counters, and those with try blocks
 * rethrow runtime failures through ExceptionWrapper with their arguments in the message.
 * clearCaches drops the static references, which then stay null until something reassigns them.
 */
public abstract class AbstractCacheEntry extends CacheableNode {

    public static EntryPool entryPool;
    public static QualityState qualityState;
    /**
     * Thirteen rows of four flags, where rows built as new boolean[4] are all false; the table
     * becomes null after clearCaches and after any getZoomTier call whose flag is not 58.
     */
    public static boolean[][] flagTable = new boolean[][]
    { new boolean[4], { false, true, true, false }, { true, false, true, false }, { true, false, true, false }, { false, false, true, false }, { false, false, true, false }, { true, false, true, false }, { true, false, false, true }, { true, false, false, true }, { true, true, false, false }, new boolean[4], { false, true, false, true }, new boolean[4] };

    public static int[] cachedValues;

    public static int sendCalls;
    public static int defaultLimit = 20;
    public static int regionCalls;
    public static int mapCalls;
    public static int baseIndex = 0;
    public static int spareCounterA;

    public static int zoomCalls;
    public static int resetValue = 0;

    static {
        qualityState = new QualityState();
        // Built only for its constructor's effect, since the instance is not stored; the four
        // strings are one message in four languages.
        new ClanChatStrings("Unable to send message - player unavailable.", "Deine Nachricht konnte nicht verschickt werden,",
                "Impossible d'envoyer un message - joueur indisponible.",
                "N\u00e3o foi poss\u00edvel enviar a mensagem. O jogador n\u00e3o est\u00e1 dispon\u00edvel.");
    }

    /**
     * Both ranges are inclusive and the scan stops at the first hit; if min is above max on either
     * axis, no tile is read and the result is false. Any mode other than 1 first runs sendPacket
     * with fixed arguments.
     */
    public static boolean hasMatchInRange(int value, int maxY, int minX, int mode, int maxX, int minY) {
        try {
            regionCalls++;
            if (mode != 1)
                sendPacket(-83, -38, -97);
            // ~maxX <= ~x is the same as x <= maxX because ~ reverses order, so the column maxX is
            // scanned too; the inner test likewise means y <= maxY.
            for (int x = minX; ~maxX <= ~x; x++) {
                for (int y = minY; ~y >= ~maxY; y++) {
                    // Matches when the tile id equals value and the level is at most 1, because
                    // ~level >= -2 holds only for level <= 1: level 1 gives -2 and passes, while
                    // level 2 gives -3 and fails.
                    if (~value == ~(TileEntry.tileIds[x][y]) && ~(TileState.tileLevels[x][y]) >= -2)
                        return true;
                }
            }
            return false;
        } catch (RuntimeException e) {
            // The message names the method and each argument, so a failure can be traced back to
            // its inputs.
            throw ExceptionWrapper.wrap(e, new StringBuilder("mm.J(").append(value).append(',').append(maxY).append(',').append(minX)
                    .append(',').append(mode).append(',').append(maxX).append(',').append(minY).append(')').toString());
        }
    }

    public static void applyMapSettings(int x, int y, boolean refresh) {
        mapCalls++;
        // stores is indexed by y first and then x. When the entry is null, the current settings
        // are kept and the scene is rendered with them.
        VersionStore store = RegionNode.stores[y][x];
        if (store != null) {
            MapConfig.setting = store.setting;
            QualityState.defaultOffset = store.offset;
            Ground.level = store.level;
        }
        EmptyInputStream.renderScene(-1);
        // With refresh false this calls getZoomTier with tier 121, which matches no tier and
        // returns null, but because 24 is not 58 it also sets flagTable to null.
        if (!refresh)
        getZoomTier((byte) 24, 121);
    }

    /**
     * Fetches the cached location at (x, y) and refreshes it before writing value into argA, so
     * the refresh cannot undo the new value.
     */
    public static void sendPacket(int value, int y, int x) {
        try {
            sendCalls++;
            CachedLocation packet = LocationCache.getCachedLocation((byte) 126, x, y);
            packet.refresh(119);
            packet.argA = value;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder("mm.I(").append(value).append(',').append(y).append(',').append(x)
                    .append(')').toString());
        }
    }

    public static void clearCaches(boolean reset) {
        cachedValues = null;
        flagTable = null;
        qualityState = null;
        entryPool = null;
        if (reset)
            resetValue = -18;
    }

    /**
     * Only tiers 0, 1 and 2 with zoom 3, 4, 6 or at least 8 give a menu; other pairs, such as zoom
     * 5 or tier 3, return null. Each tier shifts one list of eight menus by two places, so tier 1
     * at zoom 3 returns the same menu as tier 0 at zoom 6. Any flag other than 58 also clears
     * flagTable.
     */
    public static MenuData getZoomTier(byte flag, int tier) {
        try {
            if (flag != 58)
            flagTable = null;
            zoomCalls++;
            if (tier == 0) {
                if (CameraZoomState.zoom == 3.0)
                    return Menu11Holder.menu11;
                if (CameraZoomState.zoom == 4.0)
                    return Menu12Holder.menu12;
                if (CameraZoomState.zoom == 6.0)
                    return Settings.menu14;
                if (CameraZoomState.zoom >= 8.0)
                    return Menu17Holder.menu17;
                return null;
            }
            if (tier == 1) {
                if (CameraZoomState.zoom == 3.0)
                    return Settings.menu14;
                if (CameraZoomState.zoom == 4.0)
                    return Menu17Holder.menu17;
                if (CameraZoomState.zoom == 6.0)
                    return Menu19Holder.menu19;
                if (CameraZoomState.zoom >= 8.0)
                    return SceneTileFlags.menuData;
                return null;
            }
            // ~tier == -3 holds only for tier 2.
            if (~tier == -3) {
                if (CameraZoomState.zoom == 3.0)
                    return Menu19Holder.menu19;
                if (CameraZoomState.zoom == 4.0)
                    return SceneTileFlags.menuData;
                if (CameraZoomState.zoom == 6.0)
                    return Model.menu26;
                if (CameraZoomState.zoom >= 8.0)
                    return ScrollState.menuData;
                return null;
            }
            return null;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder("mm.H(").append(flag).append(',').append(tier).append(')').toString());
        }
    }

}
