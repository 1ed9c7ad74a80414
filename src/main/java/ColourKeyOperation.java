/**
 * Applies a colour key to image rows: a pixel whose three channels all lie within keyTolerance of
 * the key colour in offsets has each channel scaled by its channelScale over 4096, and any other
 * pixel is copied. readFrom sets the tolerance, the scales and the key colour by index from a
 * Stream. getColourOutput fills the row from imageCache with channels from getColourChannels when
 * that cache is dirty. Static buffers are allocated once at class load and nulled by clearBuffers,
 * and static counters count calls.
 */
public class ColourKeyOperation extends ImageSource {

    public static int[] intBuffer0;
    public static String[] stringBuffer0;
    public static int[] intBuffer1;
    public static int[] intBuffer2;
    public static int[] intBuffer3;
    public static int[] intBuffer4;
    public static int[] intBuffer5;
    public static int[] intBuffer6;
    /**
     * Length of seven static arrays; intBuffer6 alone gets three slots.
     */
    public static int bufferSize = 50;

    public static int updateCalls;
    public static int shiftCalls;
    public static int transformCalls;

    public static int[] signs = {1, -1, -1, 1};
    public static int spareIndex;
    public static int spareCounter;

    /**
     * Largest absolute distance per channel still counted as the key colour; 409 is about a tenth
     * of 4096.
     */
    public int keyTolerance = 409;
    /**
     * Fixed-point factors with 4096 as 1.0, because each product is shifted right by 12.
     */
    public int channelScale0 = 4096;
    public int channelScale1 = 4096;
    public int channelScale2 = 4096;
    /**
     * Key colour per channel, all zero until readFrom index 4 sets it.
     */
    public int[] offsets = new int[3];

    static {
        intBuffer3 = new int[bufferSize];
        stringBuffer0 = new String[bufferSize];
        intBuffer5 = new int[bufferSize];
        intBuffer4 = new int[bufferSize];
        intBuffer2 = new int[bufferSize];
        intBuffer1 = new int[bufferSize];
        intBuffer0 = new int[bufferSize];
        intBuffer6 = new int[3];
    }

    public ColourKeyOperation() {
        super(1, false);
    }

    /**
     * The shift count masks to 8, so the result is value >>> 8, e.g. 0x1234 gives 0x12. With
     * recurse set, one inner call runs first, so shiftCalls rises by two.
     */
    public static int unsignedShiftRight(boolean recurse, int value) {
        try {
            if (recurse) {
                unsignedShiftRight(false, -49);
            }
            shiftCalls++;
            return value >>> 1300772072;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("pa.B(").append(recurse).append(',').append(value).append(')').toString());
        }
    }

    /**
     * The divisor (key + 75) / 49 is zero for any key from -123 to -27, and then the call throws a
     * wrapped ArithmeticException after the fields are already null.
     */
    public static void clearBuffers(byte key) {
        try {
            intBuffer3 = null;
            intBuffer1 = null;
            intBuffer0 = null;
            intBuffer2 = null;
            stringBuffer0 = null;
            intBuffer5 = null;
            intBuffer6 = null;
            intBuffer4 = null;
            signs = null;
            // Result unused; throws when the divisor is zero.
            int check = -30 % ((key - -75) / 49);
            return;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("pa.A(").append(key).append(')').toString());
        }
    }

    @Override
    public int[][] getColourOutput(int row, int key) {
        try {
            transformCalls++;
            // The check below throws for any key from 18 to 102, where (60 - key) / 43 is zero.
            int[][] output = imageCache.getImage((byte) -48, row);
            // Result unused; throws when the divisor is zero.
            int check = -63 % ((60 - key) / 43);
            // Only a dirty cache row is recomputed; otherwise the row from getImage is returned as
            // it is.
            if (imageCache.dirty) {
                int[][] input = getColourChannels(row, (byte) 33, 0);
                int[] channel0In = input[0];
                int[] channel1In = input[1];
                int[] channel2In = input[2];
                int[] channel0Out = output[0];
                int[] channel1Out = output[1];
                int[] channel2Out = output[2];
                for (int x = 0; HeightSettings.pendingStateC > x; x++) {
                    int value0 = channel0In[x];
                    int diff = -offsets[0] + value0;
                    if (diff < 0) {
                        diff = -diff;
                    }
                    // Pixels outside the key colour's tolerance pass through unchanged.
                    if (diff > keyTolerance) {
                        channel0Out[x] = value0;
                        channel1Out[x] = channel1In[x];
                        channel2Out[x] = channel2In[x];
                    } else {
                        int value1 = channel1In[x];
                        diff = -offsets[1] + value1;
                        if (diff < 0) {
                            diff = -diff;
                        }
                        // Since ~ reverses order, this is the same test as diff > keyTolerance. A
                        // channel is compared only once every earlier channel has matched.
                        if (~diff < ~keyTolerance) {
                            channel0Out[x] = value0;
                            channel1Out[x] = value1;
                            channel2Out[x] = channel2In[x];
                        } else {
                            int value2 = channel2In[x];
                            diff = value2 + -offsets[2];
                            if (diff < 0) {
                                diff = -diff;
                            }
                            if (diff > keyTolerance) {
                                channel0Out[x] = value0;
                                channel1Out[x] = value1;
                                channel2Out[x] = value2;
                            } else {
                                // Each shift count masks to 12. E.g. value0 2000 with scale 2048
                                // gives 2000 * 2048 >> 12 = 1000, and the default 4096 leaves it
                                // at 2000.
                                channel0Out[x] = value0 * channelScale0 >> 679969484;
                                channel1Out[x] = value1 * channelScale1 >> 332617932;
                                channel2Out[x] = channelScale2 * value2 >> 1542442604;
                            }
                        }
                    }
                }
                return output;
            }
            return output;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("pa.D(").append(row).append(',').append(key).append(')').toString());
        }
    }

    @Override
    public void readFrom(int i, Stream stream, int flag) {
        updateCalls++;
        // Key -63 gives (-63 + 75) / 49 = 0, so this call nulls the buffers and then throws.
        if (flag != 0) {
            clearBuffers((byte) -63);
        }
        switch (i) {
            // Indices 0 to 3 read unsigned 16-bit values, 0 to 65535. Index 1 sets channelScale2
            // and index 3 sets channelScale0, and indices above 4 change nothing.
            case 0 -> keyTolerance = stream.readUnsignedShort((byte) 48);
            case 1 -> channelScale2 = stream.readUnsignedShort((byte) 48);
            case 2 -> channelScale1 = stream.readUnsignedShort((byte) 48);
            case 3 -> channelScale0 = stream.readUnsignedShort((byte) 48);
            case 4 -> {
                int val = stream.readMedium(false);
                // Each channel of the key colour in the 4096 scale, its byte times 16: red >> 12,
                // green >> 4 (the count masks to its low five bits) and blue << 4.
                offsets[0] = RegionIdStore.bitAnd(16711680, val) >> 12;
                // E.g. val 0xFF8000 gives offsets 4080, 2048 and 0.
                offsets[1] = RegionIdStore.bitAnd(val >> -242899228, 4080);
                offsets[2] = RegionIdStore.bitAnd(val << 4, 4080);
            }
        }
    }
}
