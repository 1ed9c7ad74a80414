/**
 * Processes menu entries and updates menu layout fields; its arrays are inherited by SlotWorker.
 * updateScene hands every entry of action type 17 to ClientApplet.processEntry, marks a dirty
 * region, and, unless RenderContext.stateFlag is 1, recomputes CameraState.width and
 * MenuEntry.cacheHits from the widest entry.
 */
public class ShadowState
{
    public int[] scratch;
    public CachedItem[] entries;
    public int slotCount;
    public static int invokeCount;
    public static int runCount;
    public Object lock;
    public int[] timestamps;
    public static boolean active;
    public PendingItem[] pending;
    
    /**
     * Array sizes are fixed here: 3 scratch ints, 8 entry slots, and 100 each for timestamps and
     * pending items.
     */
    public ShadowState() {
        this.scratch = new int[3];
        this.entries = new CachedItem[8];
        this.timestamps = new int[100];
        this.pending = new PendingItem[100];
    }
    
    public static void updateScene(final byte b) {
        try {
            ++ShadowState.runCount;
            for (MenuEntry entry = (MenuEntry)MenuEntries.list.first((byte)(-128)); entry != null; entry = (MenuEntry)MenuEntries.list.next(true)) {
                if (ActionTypes.isType(entry.kind, 17)) {
                    ClientApplet.processEntry(0, entry);
                }
            }
            // Any argument other than -121 sets the shared active flag; -121 leaves it unchanged.
            if (b != -121) {
                ShadowState.active = true;
            }
            if (RenderContext.stateFlag == 1) {
                RedrawFlags.needsRedraw = false;
                DirtyRegions.mark(0, MenuEntry.cacheHits, PendingItemVariant.spareCounter, ScreenWidthHolder.width, CameraState.width);
            }
            else {
                DirtyRegions.mark(0, MenuEntry.cacheHits, PendingItemVariant.spareCounter, ScreenWidthHolder.width, CameraState.width);
                int maxWidth = FontHolder.font.stringWidth(TileEntry.strings.get(25, FlagStore.flags), 16);
                for (MenuEntry entry = (MenuEntry)MenuEntries.list.first((byte)(-128)); entry != null; entry = (MenuEntry)MenuEntries.list.next(true)) {
                    final int width = ConfigIndexImpl.filterChatMessage(entry, (byte)107);
                    // Comparing bitwise complements reverses the order, so this holds exactly when
                    // width > maxWidth; entries narrower than the font width of string 25 never
                    // replace it.
                    if (~width < ~maxWidth) {
                        maxWidth = width;
                    }
                }
                CameraState.width = 8 + maxWidth;
                // With tallMenu false and stateFlag 0 this is 22; with tallMenu true and stateFlag
                // 2 it is 26 + 32 = 58.
                MenuEntry.cacheHits = ((DisplayOptions.tallMenu ? 26 : 22) + 16 * RenderContext.stateFlag);
            }
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ol.A(" + b + ')');
        }
    }
    
    static {
        invokeCount = 0;
        ShadowState.active = true;
    }
}
