/*
 * Provides an abstract ClipGrid that stores a grid's position, size, phase, speed and duration,
 * plus static helpers that build a mouse handler, fill a shadow state's light slots from packed
 * tile data, and drop a shared palette buffer. Each inherited override bumps a static counter.
 * linkNeighbour and resetState always end by throwing a wrapped exception, while isValid always
 * returns false.
 */
import java.awt.Component;

public abstract class AnimatedClipGrid extends ClipGrid {
    public abstract int computeState(byte check);

    public int duration;
    public int phase;
    public int baseX;
    public int baseY;
    public int sizeX;
    public int sizeY;
    public int speed;
    /**
     * Holds 200 ints until clearPalette sets the reference to null; nothing shown here reallocates
     * it.
     */
    public static int[] paletteBuffer = new int[200];
    public static int failCount;
    public static int interruptCount;
    public static int createCount;
    public static int pollCount;
    public static int pendingSequence = 0;
    public static int defaultLevel;

    static {
        // Builds one message in English, German, French and Portuguese.
        new ClanChatStrings("Leave request already in progress - please wait...", "Du versuchst bereits, einen Chatraum zu verlassen - bitte warte.", "Demande de sortie déjà effectuée - veuillez patienter...",
                "Solicitação de saída já em andamento. Aguarde...");
    }

    /**
     * Parameters map by role rather than by field order: startPhase goes to phase, rate to speed
     * and length to duration.
     */
    public AnimatedClipGrid(int x, int y, int width, int height, int startPhase, int rate, int length) {
        baseX = x;
        sizeY = height;
        sizeX = width;
        duration = length;
        baseY = y;
        speed = rate;
        phase = startPhase;
    }

    @Override
    public void linkNeighbour(boolean flag, byte check, int x, int y, ClipGrid other, int z, CollisionMap map) {
        try {
            // (check + 16) / 62 is zero for checks -77 through 45, such as 0 (16 / 62 = 0), so the
            // modulo throws ArithmeticException; other checks reach the explicit throw, and the
            // catch wraps both.
            int guard = 89 % ((check + 16) / 62);
            failCount++;
            throw new IllegalStateException();
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("tn.O(").append(flag).append(',').append(check).append(',').append(x).append(',').append(y).append(',')
                    .append(other != null ? "{...}" : "null").append(',').append(z).append(',').append(map != null ? "{...}" : "null").append(')').toString());
        }
    }

    @Override
    public void resetState(int check) {
        try {
            interruptCount++;
            // Any check other than 6 sets phase to 57 before the unconditional throw, so that
            // change remains even though the call fails.
            if (check != 6)
                phase = 57;
            throw new IllegalStateException();
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("tn.Q(").append(check).append(')').toString());
        }
    }

    @Override
    public boolean isValid(boolean flag) {
        try {
            if (!flag)
                defaultLevel = -38;
            pollCount++;
            return false;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("tn.P(").append(flag).append(')').toString());
        }
    }

    public static MovementController createInputHandler(byte check, boolean flag, Component component) {
        try {
            // Only the exact value -114 yields a handler; every other value returns null without
            // counting the call.
            if (check != -114)
                return null;
            createCount++;
            return new MouseHandler(component, flag);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("tn.I(").append(check).append(',').append(flag).append(',').append(component != null ? "{...}" : "null").append(')').toString());
        }
    }

    public static void fillOverlayStack(ShadowState state, int plane, int x, int y) {
        // each byte of the packed value holds an entry index plus one; zero ends the list
        int flags = TileEntryMap.tileEntries[plane][x][y];
        int shift = 0;

        state.slotCount = 0;

        // Reads at most four bytes, lowest first. For example, flags 0x0305 stores entries[4] and
        // then entries[2], then stops at the zero third byte with slotCount 2.
        for (; shift <= 24; shift += 8) {
            int tileValue = (flags >> shift) & 0xFF;

            if (tileValue <= 0) {
                break;
            }

            state.lights[state.slotCount++] =
                    SceneObjectArray.entries[tileValue - 1];
        }

        // Slots past the last filled one are nulled so entries from an earlier call do not linger.
        for (int slot = state.slotCount; slot < 4; slot++) {
            state.lights[slot] = null;
        }
    }

    public static void clearPalette(byte check) {
        paletteBuffer = null;
        // The buffer is dropped for every check; only the change to pendingSequence depends on
        // check being above -8.
        if (check > -8)
            pendingSequence = -62;
    }
}
