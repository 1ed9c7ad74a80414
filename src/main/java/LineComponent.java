/**
 * Scales four per-instance factors into the end points of a line and draws it, and keeps static
 * helpers that drop cached objects and write a status packet. Each factor is a 12-bit fixed-point
 * multiplier: a coordinate times the factor, shifted right by 12, so 4096 leaves it unchanged and
 * 2048 halves it. updateState takes the x ends from index and the y ends from value and hands both
 * points to RectangleComponent.drawClippedLine in outlineColor. Each override bumps its own static
 * counter, and applyTransform can clear the static caches.
 */
public class LineComponent extends ComponentLookup {
    public static int[] intBuffer = new int[1000];
    public static int defaultScale = 1;
    public static int updateCount;
    public static int renderCount;
    public static int transformCount;
    public static int sendCount;
    public static int spareValue;
    public static ClanChatStrings clanChatStrings;
    public static BitReverser bitReverser = new BitReverser(100);
    public static int stateFlag = 0;

    public int xFactorA;
    public int xFactorB;
    public int yFactorA;
    public int yFactorB;

    /**
     * Arguments come in xFactorA, yFactorA, xFactorB, yFactorB order, unlike RectangleComponent's
     * constructor, and the superclass receives -1 ahead of baseA and baseB.
     */
    public LineComponent(int xFactorA, int yFactorA,
                         int xFactorB, int yFactorB,
                         int baseA, int baseB) {
        super(-1, baseA, baseB);
        try {
            this.yFactorA = yFactorA;
            this.yFactorB = yFactorB;
            this.xFactorA = xFactorA;
            this.xFactorB = xFactorB;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("sh.<init>(").append(xFactorA).append(',').append(yFactorA).append(',')
                    .append(xFactorB).append(',').append(yFactorB).append(',').append(baseA).append(',')
                    .append(baseB).append(')').toString());
        }
    }

    @Override
    public void updateState(int index, byte mode, int value) {
        try {
            // A mode other than 12 only sets stateFlag; the line is drawn either way.
            if (mode != 12) {
                stateFlag = -105;
            }
            updateCount++;

            // Example: index 100 with xFactorA 8192 gives 100 * 8192 >> 12 = 200.
            int scaledXA = index * xFactorA >> 12;
            int scaledXB = index * xFactorB >> 12;
            int scaledYA = value * yFactorA >> 12;
            int scaledYB = value * yFactorB >> 12;

            // drawClippedLine takes (x1, color, y1, steep, y0, x0), so (scaledXA, scaledYA) is the
            // start, (scaledXB, scaledYB) the end, and steep false selects its sloped branch.
            RectangleComponent.drawClippedLine(scaledXB, outlineColor, scaledYB, false, scaledYA, scaledXA);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("sh.C(").append(index).append(',').append(mode).append(',').append(value)
                    .append(')').toString());
        }
    }

    @Override
    public void drawQuad(int step, int x, int y) {
        try {
            // When (-78 - step) / 40 is zero, that is for step from -117 to -39, the modulo throws
            // ArithmeticException and the catch wraps it with the arguments.
            int unused = -116 % ((-78 - step) / 40);
            renderCount++;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("sh.D(").append(step).append(',').append(x).append(',').append(y)
                    .append(')').toString());
        }
    }

    @Override
    public void applyTransform(int x, int y, int z) {
        transformCount++;

        // A y of -56 or more clears the static caches; -51 is not the key that also drops
        // intBuffer, so intBuffer stays.
        if (y >= -56) {
            clearCaches(-51);
        }
    }

    /**
     * bitReverser and clanChatStrings are always set to null, intBuffer only for the one key
     * compared below; code reading these fields afterwards sees null.
     */
    public static void clearCaches(int key) {
        try {
            bitReverser = null;
            clanChatStrings = null;
            if (key == -1749180404) {
                intBuffer = null;
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("sh.B(").append(key).append(')').toString());
        }
    }

    public static void sendFontStatus(byte flag) {
        try {
            if (flag != -42) {
                sendFontStatus((byte) -100);
            }
            // After the packet header, the fields go out in this order: status byte,
            // ScreenBounds.baseX, ConnectionState.screenHeight, settings flags. Reordering them changes the
            // bytes sent.
            OutgoingPackets.outStream.sendPacket(217, -2);

            sendCount++;
            PacketStats.sentCount++;

            OutgoingPackets.outStream.writeByte(ImageCache.getStatus(-109), (byte) -121);
            OutgoingPackets.outStream.writeShort(ScreenBounds.baseX, false);
            OutgoingPackets.outStream.writeShort(ConnectionState.screenHeight, false);
            OutgoingPackets.outStream.writeByte(ClientSettings.flags, (byte) -124);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("sh.A(").append(flag).append(')').toString());
        }
    }

    static {
        // clanChatStrings holds one status message in four languages and stays set until
        // clearCaches drops it.
        clanChatStrings = new ClanChatStrings("Loaded fonts", "Schrifts\u00e4tze geladen.", "Polices charg\u00e9es",
                "Fontes carregadas");
    }
}
