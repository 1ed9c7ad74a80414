/**
 * Holds one record read from a Stream: a flags byte, an unsigned-short count and four int bounds.
 * getType returns the low three bits of flags, and getFlagBit reports bit 3. The static
 * BitReverser instances and the tileSizes table are built in the static block, and clear nulls
 * them. The static counters track calls to the accessors.
 */
public class TileCache {
    public int count;
    public int startX;
    public int startY;
    public int endX;
    public static int callsC;
    public static int friendCount;
    public static int version = 1;
    public static int callsB;
    public int endY;
    public static BitReverser reverser16;
    public static BitReverser reverser8;
    /** A keyed cache of this kind emptied with the others by ParticleEmitter.clearCaches (inferred from that call only). */
    public static BitReverser store = new BitReverser(64);
    public byte flags;
    public static int counter;
    public static int[][] tileSizes;

    /**
     * Any value other than 8532 first calls clear(-36), which nulls tileSizes and reverser16 but
     * keeps reverser8, since -36 is not above 58; for flags 0x0D the result is 5.
     */
    public int getType(final int value) {
        try {
            if (value != 8532) {
                this.clear((byte) -36);
            }
            ++callsB;
            return this.flags & 0x7;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder().append("jf.B(").append(value).append(')').toString());
        }
    }

    public static void clear(final byte check) {
        try {
            TileCache.tileSizes = null;
            TileCache.reverser16 = null;
            // reverser8 is dropped only when check is above 58.
            if (check > 58) {
                TileCache.reverser8 = null;
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder().append("jf.A(").append(check).append(')').toString());
        }
    }

    public TileCache() {
    }

    public int getFlagBit(final int minX) {
        try {
            // Returns 16 without counting the call; otherwise a flags value of 0x0D has bit 3 set
            // and gives 1.
            if (minX < 25) {
                return 16;
            }
            ++TileCache.callsC;
            if ((0x8 & this.flags) == 0x8) {
                return 1;
            }
            return 0;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder().append("jf.C(").append(minX).append(')').toString());
        }
    }

    public TileCache(final Stream s) {
        try {
            // flags is a signed byte, but getType and getFlagBit mask only its low bits, so the
            // sign never affects them; the read order below must match the stream layout.
            this.flags = s.readByte(false);
            this.count = s.readUnsignedShort((byte) 48);
            this.startX = s.readInt(3641);
            this.startY = s.readInt(3641);
            this.endX = s.readInt(3641);
            this.endY = s.readInt(3641);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder().append("jf.<init>(").append((s != null) ? "{...}" : "null").append(')')
                            .toString());
        }
    }

    static {
        TileCache.counter = 0;
        TileCache.reverser16 = new BitReverser(16);
        TileCache.reverser8 = new BitReverser(8);
        TileCache.callsC = 0;
        TileCache.callsB = 0;
        // Thirteen rows of three to eight entries each; the table is null after clear.
        TileCache.tileSizes = new int[][] { new int[] { 2, 4, 6, 0 }, new int[] { 0, 2, 3, 5, 6, 4 },
                new int[] { 0, 1, 4, 5 }, new int[] { 4, 6, 0, 2 }, new int[] { 2, 4, 0 }, new int[] { 0, 2, 4 },
                new int[] { 6, 0, 1, 2, 4, 5 }, new int[] { 0, 1, 2, 4, 6, 7 }, new int[] { 4, 7, 6, 0 },
                new int[] { 0, 8, 6, 1, 9, 2, 9, 4 }, new int[] { 2, 9, 4, 0, 8, 6 },
                new int[] { 2, 11, 3, 7, 10, 10, 6, 6 }, new int[] { 2, 4, 6, 0 } };
    }
}
