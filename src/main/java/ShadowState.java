/**
 * Holds fixed-size working arrays for each instance plus static flags and counters, and offers a
 * static pass over the menu entry list. That pass first processes every entry whose kind matches
 * action type 17, then marks the current menu region dirty. Unless the channel state is 1, it then
 * recomputes the stored menu width and height from the title and entry widths.
 */
public class ShadowState
{
    public int[] scratch;
    public SceneEntry[] lights;
    public int slotCount;
    public static int invokeCount;
    public static int runCount;
    public Object lock;
    public int[] candidateScores;
    public static boolean active;
    public Renderable[] candidates;
    public static boolean enabled;
    public static boolean bypassBlock;
    
    public ShadowState() {
        this.scratch = new int[3];
        this.lights = new SceneEntry[8];
        this.candidateScores = new int[100];
        this.candidates = new Renderable[100];
    }
    
    public static void updateScene(final byte b) {
        try {
            ++ShadowState.runCount;
            for (ActionEntry entry = (ActionEntry)MenuEntries.list.first((byte)(-128)); entry != null; entry = (ActionEntry)MenuEntries.list.next(true)) {
                if (ActionTypes.isType(entry.kind, 17)) {
                    ClientApplet.processEntry(0, entry);
                }
            }
            // Any value other than -121 sets the active flag; -121 leaves it as it was.
            if (b != -121) {
                ShadowState.active = true;
            }
            // In state 1 the menu width and height are left unchanged and only the redraw flag is
            // cleared.
            if (ChannelState.stateFlag == 1) {
                RedrawFlags.needsRedraw = false;
                RegionTracker.markDirty(MenuWidthStore.menuWidth, ActionEntry.cacheHits, MenuXStore.menuX, -111, MenuYStore.menuY);
            }
            else {
                // The region is marked while MenuWidthStore.menuWidth still holds the old width, before
                // it is overwritten further down.
                RegionTracker.markDirty(MenuWidthStore.menuWidth, ActionEntry.cacheHits, MenuXStore.menuX, -111, MenuYStore.menuY);
                // Seeding the maximum with the title width keeps the menu at least as wide as its
                // title, even when the list is empty.
                int maxWidth = FontHolder.font.stringWidth(MenuEntries.menuTitle.getString(25, FlagStore.language), 16);
                for (ActionEntry entry = (ActionEntry)MenuEntries.list.first((byte)(-128)); entry != null; entry = (ActionEntry)MenuEntries.list.next(true)) {
                    final int width = AwtKeyboard.filterChatMessage(entry, (byte)107);
                    // Since ~x equals -x-1, this test is width > maxWidth, so a tie keeps the
                    // earlier maximum.
                    if (~width < ~maxWidth) {
                        maxWidth = width;
                    }
                }
                // A widest entry of 120 gives a stored width of 128.
                MenuWidthStore.menuWidth = 8 + maxWidth;
                // A normal menu in state 2 gives 22 + 32 = 54; a tall one gives 58.
                ActionEntry.cacheHits = ((DisplayOptions.tallMenu ? 26 : 22) + 16 * ChannelState.stateFlag);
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
