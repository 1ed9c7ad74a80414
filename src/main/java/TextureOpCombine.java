/**
 * Texture operation that combines its two inputs with one of several blend modes.
 */
public class TextureOpCombine extends ImageSource {

    public static int channelOpCalls;

    public static int sampleCalls;

    /**
     * Fills one row of three colour channels (indices 0, 1 and 2, used as red, green and blue) by
     * combining the same row of inputs 0 and 1 pixel by pixel under the mode in the operation
     * field. Values are fixed point with 4096 as one, so products are shifted right and quotients
     * have their numerator shifted left. The row is recomputed only when the cache marks it dirty.
     * A mode outside 1 to 12 returns the arrays exactly as the cache gave them.
     */
    @Override
    public int[][] getColourOutput(int row, int guard) {
        try {
            channelOpCalls++;
            int[][] output = imageCache.getImage((byte) -48, row);
            // Integer division by zero throws when (60 - guard) / 43 is 0, which is guard from 18
            // to 102, and the catch below wraps that, so callers must pass a guard outside that
            // range.
            int i = 15 % ((60 - guard) / 43);
            // When the cached row is not dirty its values are reused and neither input is fetched.
            if (imageCache.dirty) {
                int[][] first = getColourChannels(row, (byte) 33, 0);
                int[][] second = getColourChannels(row, (byte) 33, 1);
                // The channel arrays are pulled into locals once, so the loops index plain arrays.
                int[] outRed = output[0];
                int[] outGreen = output[1];
                int[] outBlue = output[2];
                int[] firstRed = first[0];
                int[] firstGreen = first[1];
                int[] firstBlue = first[2];
                int[] secondRed = second[0];
                int[] secondGreen = second[1];
                int[] secondBlue = second[2];
                // A local copy of the field: each branch reuses it as the loop index, which leaves
                // the field unchanged, and then returns before any other mode test runs.
                int operation = this.operation;
                // ~x equals -x - 1, so ~operation == -2 selects mode 1, a per-channel sum (first -
                // -second is first + second). Sums are not clamped, so 3000 + 3000 gives 6000.
                if (~operation == -2) {
                    // Each loop covers indices 0 to HeightSettings.pendingStateC minus one, so
                    // every input and output array must hold at least that many entries.
                    for (operation = 0; operation < HeightSettings.pendingStateC; operation++) {
                        outRed[operation] = firstRed[operation] - -secondRed[operation];
                        outGreen[operation] = secondGreen[operation] + firstGreen[operation];
                        outBlue[operation] = secondBlue[operation] + firstBlue[operation];
                    }
                    return output;
                }
                // Mode 2 is first minus second, unclamped, so 1000 - 3000 gives -2000.
                if (~operation == -3) {
                    for (operation = 0; operation < HeightSettings.pendingStateC; operation++) {
                        outRed[operation] = -secondRed[operation] + firstRed[operation];
                        outGreen[operation] = firstGreen[operation] + -secondGreen[operation];
                        outBlue[operation] = -secondBlue[operation] + firstBlue[operation];
                    }
                    return output;
                }
                // Mode 3 multiplies. Java uses only the low five bits of an int shift distance, so
                // -461619444 shifts by 12. For example, 2048 * 2048 >> 12 gives 1024, which is
                // half times half.
                if (~operation == -4) {
                    // ~a < ~b holds exactly when a > b, so this loop runs while operation is below
                    // pendingStateC, like the others.
                    for (operation = 0; ~HeightSettings.pendingStateC < ~operation; operation++) {
                        outRed[operation] = secondRed[operation] * firstRed[operation] >> -461619444;
                        outGreen[operation] = firstGreen[operation] * secondGreen[operation] >> 680024140;
                        outBlue[operation] = firstBlue[operation] * secondBlue[operation] >> -1255815796;
                    }
                    return output;
                }
                // Mode 4 divides first by second in fixed point, and these shifts are also by 12,
                // so 1024 over 2048 gives 2048. A zero divisor yields 4096 instead of throwing.
                if (operation == 4) {
                    for (operation = 0; operation < HeightSettings.pendingStateC; operation++) {
                        int blue2 = secondBlue[operation];
                        int green2 = secondGreen[operation];
                        int red2 = secondRed[operation];
                        // ~red2 == -1 is the same test as red2 == 0.
                        outRed[operation] = ~red2 == -1 ? 4096 : (firstRed[operation] << -731808468) / red2;
                        outGreen[operation] = green2 == 0 ? 4096 : (firstGreen[operation] << -1772184436) / green2;
                        outBlue[operation] = blue2 != 0 ? (firstBlue[operation] << -1045381972) / blue2 : 4096;
                    }
                    return output;
                }
                // Mode 5 gives 4096 minus the product of the two complements. With 2048 and 2048
                // that is 4096 - (2048 * 2048 >> 12) = 3072.
                if (operation == 5) {
                    for (operation = 0; HeightSettings.pendingStateC > operation; operation++) {
                        outRed[operation] = 4096 - ((-firstRed[operation] + 4096) * (-secondRed[operation] + 4096) >> -1010669556);
                        outGreen[operation] = -((4096 + -firstGreen[operation]) * (4096 + -secondGreen[operation]) >> -1482631220) + 4096;
                        outBlue[operation] = -((4096 - secondBlue[operation]) * (4096 + -firstBlue[operation]) >> -840041780) + 4096;
                    }
                    return output;
                }
                // Mode 6 splits on the second input at 2048, and its shifts are by 11, which
                // doubles each product. Below 2048 it gives first * second >> 11. At or above 2048
                // it gives 4096 minus the doubled product of the complements. With first 2048 and
                // second 1024: 2048 * 1024 >> 11 = 1024.
                if (operation == 6) {
                    for (operation = 0; HeightSettings.pendingStateC > operation; operation++) {
                        int red2 = secondRed[operation];
                        int blue2 = secondBlue[operation];
                        int green2 = secondGreen[operation];
                        outRed[operation] = red2 >= 2048 ? 4096 + -((-red2 + 4096) * (4096 - firstRed[operation]) >> 974750571)
                                : red2 * firstRed[operation] >> 1516251019;
                        outGreen[operation] = green2 >= 2048 ? 4096 + -((4096 - firstGreen[operation]) * (4096 + -green2) >> 1492091147)
                                : firstGreen[operation] * green2 >> 1197197803;
                        // ~blue2 > -2049 means blue2 < 2048, the same split as red and green with
                        // the branches swapped.
                        outBlue[operation] = ~blue2 > -2049 ? firstBlue[operation] * blue2 >> -322449557
                                : -((4096 + -firstBlue[operation]) * (-blue2 + 4096) >> -1384619925) + 4096;
                    }
                    return output;
                }
                // Mode 7 divides second by the complement of first (4096 - first), scaled by 4096.
                // A first of 4096 yields 4096 rather than dividing by zero. First 2048 and second
                // 1024 give (1024 << 12) / 2048 = 2048, and results above 4096 are not clamped.
                if (operation == 7) {
                    for (operation = 0; operation < HeightSettings.pendingStateC; operation++) {
                        int green1 = firstGreen[operation];
                        int blue1 = firstBlue[operation];
                        int red1 = firstRed[operation];
                        // ~red1 != -4097 is the same test as red1 != 4096.
                        outRed[operation] = ~red1 != -4097 ? (secondRed[operation] << 1773111020) / (-red1 + 4096) : 4096;
                        outGreen[operation] = green1 != 4096 ? (secondGreen[operation] << 986273036) / (4096 + -green1) : 4096;
                        outBlue[operation] = ~blue1 != -4097 ? (secondBlue[operation] << 1356932268) / (-blue1 + 4096) : 4096;
                    }
                    return output;
                }
                // Mode 8 gives 4096 minus the complement of second divided by first, and a zero
                // first yields 0. First 2048 and second 3072 give 4096 - (1024 << 12) / 2048 =
                // 2048. A small first can push the result below zero, for example first 1024 and
                // second 0 give -12288.
                if (operation == 8) {
                    for (operation = 0; ~operation > ~HeightSettings.pendingStateC; operation++) {
                        int blue1 = firstBlue[operation];
                        int red1 = firstRed[operation];
                        int green1 = firstGreen[operation];
                        outRed[operation] = ~red1 == -1 ? 0 : 4096 - (-secondRed[operation] + 4096 << -1581513716) / red1;
                        outGreen[operation] = green1 == 0 ? 0 : -((-secondGreen[operation] + 4096 << 29820204) / green1) + 4096;
                        outBlue[operation] = ~blue1 == -1 ? 0 : 4096 - (4096 - secondBlue[operation] << 385406092) / blue1;
                    }
                    return output;
                }
                // Mode 9 keeps the smaller value in each channel. For red, ~red2 < ~red1 means
                // red2 > red1, so red1 is kept.
                if (operation == 9) {
                    for (operation = 0; ~HeightSettings.pendingStateC < ~operation; operation++) {
                        int blue2 = secondBlue[operation];
                        int red1 = firstRed[operation];
                        int green2 = secondGreen[operation];
                        int green1 = firstGreen[operation];
                        int red2 = secondRed[operation];
                        int blue1 = firstBlue[operation];
                        outRed[operation] = ~red2 < ~red1 ? red1 : red2;
                        outGreen[operation] = green1 < green2 ? green1 : green2;
                        outBlue[operation] = ~blue2 < ~blue1 ? blue1 : blue2;
                    }
                    return output;
                }
                // Mode 10 keeps the larger value. ~red1 >= ~red2 means red1 <= red2, so red2 is
                // kept, and ties take the second input.
                if (~operation == -11) {
                    for (operation = 0; ~operation > ~HeightSettings.pendingStateC; operation++) {
                        int green2 = secondGreen[operation];
                        int blue2 = secondBlue[operation];
                        int green1 = firstGreen[operation];
                        int blue1 = firstBlue[operation];
                        int red2 = secondRed[operation];
                        int red1 = firstRed[operation];
                        outRed[operation] = ~red1 >= ~red2 ? red2 : red1;
                        outGreen[operation] = ~green1 >= ~green2 ? green2 : green1;
                        outBlue[operation] = ~blue2 <= ~blue1 ? blue2 : blue1;
                    }
                    return output;
                }
                // Mode 11 is the absolute difference per channel, so 1000 and 3000 give 2000 in
                // either order.
                if (operation == 11) {
                    for (operation = 0; operation < HeightSettings.pendingStateC; operation++) {
                        int blue1 = firstBlue[operation];
                        int green1 = firstGreen[operation];
                        int green2 = secondGreen[operation];
                        int blue2 = secondBlue[operation];
                        int red1 = firstRed[operation];
                        int red2 = secondRed[operation];
                        outRed[operation] = red2 < red1 ? -red2 + red1 : red2 - red1;
                        outGreen[operation] = ~green1 < ~green2 ? green1 + -green2 : green2 + -green1;
                        outBlue[operation] = blue1 > blue2 ? blue1 + -blue2 : blue2 - blue1;
                    }
                    return output;
                }
                // Mode 12 gives first + second minus their product shifted by 11, that is twice
                // the fixed-point product. With 2048 and 2048: 4096 - 2048 = 2048.
                if (~operation == -13) {
                    for (operation = 0; ~HeightSettings.pendingStateC < ~operation; operation++) {
                        int green1 = firstGreen[operation];
                        int blue2 = secondBlue[operation];
                        int blue1 = firstBlue[operation];
                        int green2 = secondGreen[operation];
                        int red1 = firstRed[operation];
                        int red2 = secondRed[operation];
                        outRed[operation] = red1 + red2 - (red1 * red2 >> -278631861);
                        outGreen[operation] = -(green1 * green2 >> -540365365) + green2 + green1;
                        outBlue[operation] = blue1 + (blue2 - (blue2 * blue1 >> 369164427));
                    }
                    return output;
                }
            }
            return output;
        } catch (RuntimeException runtimeexception) {
            // The wrapper receives a label followed by the call's arguments, so the rethrown
            // exception records which call failed.
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("fg.D(").append(row).append(',').append(guard).append(')').toString());
        }
    }

    /**
     * Drops the references held in four static fields. A guard of -59 or more also calls
     * flushQueue(-125).
     */
    public static void clearStatics(int guard) {
        slideStrings = null;
        camera = null;
        keyMap = null;
        loadingScreens = null;
        if (guard >= -59) {
            flushQueue(-125);
        }
    }

    /**
     * Single-channel counterpart of getColourOutput, with the same modes 1 to 12 and the same
     * shifts by 12 or 11, applied to one row array. Any guard other than 0 first runs
     * readFrom(-119, null, -74). Opcode -119 matches neither 0 nor 1, so the null stream is never
     * read, and guard -74 makes that call run flushQueue(74) and count an update.
     */
    @Override
    public int[] getMonochromeOutput(int guard, int row) {
        try {
            sampleCalls++;
            if (guard != 0) {
                readFrom(-119, null, -74);
            }
            // As in the colour path, the row array comes from the cache and is rewritten below
            // only when the dirty flag is set.
            int[] output = monochromeCache.getRow(row, true);
            if (monochromeCache.dirty) {
                int[] first = getPixels(0, (byte) -90, row);
                int[] second = getPixels(1, (byte) -87, row);
                int operation = this.operation;
                // Mode 1 adds and mode 2 subtracts, both unclamped. Modes 3 to 8 match the colour
                // formulas, so 2048 and 2048 give 1024 under mode 3.
                if (~operation == -2) {
                    for (operation = 0; ~HeightSettings.pendingStateC < ~operation; operation++) {
                        output[operation] = second[operation] + first[operation];
                    }
                    return output;
                }
                if (~operation == -3) {
                    for (operation = 0; ~HeightSettings.pendingStateC < ~operation; operation++) {
                        output[operation] = first[operation] + -second[operation];
                    }
                    return output;
                }
                if (operation == 3) {
                    for (operation = 0; operation < HeightSettings.pendingStateC; operation++) {
                        output[operation] = second[operation] * first[operation] >> -95511380;
                    }
                    return output;
                }
                if (operation == 4) {
                    for (operation = 0; operation < HeightSettings.pendingStateC; operation++) {
                        int value2 = second[operation];
                        // A zero second value yields 4096 rather than dividing by zero.
                        output[operation] = value2 != 0 ? (first[operation] << -156583892) / value2 : 4096;
                    }
                    return output;
                }
                if (~operation == -6) {
                    for (operation = 0; ~operation > ~HeightSettings.pendingStateC; operation++) {
                        output[operation] = -((-first[operation] + 4096) * (-second[operation] + 4096) >> 1809812300) + 4096;
                    }
                    return output;
                }
                if (~operation == -7) {
                    for (operation = 0; HeightSettings.pendingStateC > operation; operation++) {
                        int value2 = second[operation];
                        output[operation] = value2 >= 2048 ? -((-value2 + 4096) * (4096 + -first[operation]) >> 761259307) + 4096
                                : first[operation] * value2 >> 1857900747;
                    }
                    return output;
                }
                if (~operation == -8) {
                    for (operation = 0; ~HeightSettings.pendingStateC < ~operation; operation++) {
                        int value1 = first[operation];
                        // A first value of exactly 4096 yields 4096, which avoids a zero divisor.
                        output[operation] = value1 == 4096 ? 4096 : (second[operation] << -962452596) / (-value1 + 4096);
                    }
                    return output;
                }
                if (~operation == -9) {
                    for (operation = 0; ~operation > ~HeightSettings.pendingStateC; operation++) {
                        int value1 = first[operation];
                        // A first value of 0 yields 0; otherwise, as in colour mode 8, first 2048
                        // and second 3072 give 2048.
                        output[operation] = value1 == 0 ? 0 : -((4096 + -second[operation] << 335179468) / value1) + 4096;
                    }
                    return output;
                }
                // ~operation == -10 selects mode 9, which takes the smaller value directly.
                if (~operation == -10) {
                    for (operation = 0; HeightSettings.pendingStateC > operation; operation++) {
                        int value2 = second[operation];
                        int value1 = first[operation];
                        output[operation] = value1 < value2 ? value1 : value2;
                    }
                    return output;
                }
                // Mode 10: ~value2 <= ~value1 means value2 >= value1, so the larger value wins and
                // ties take the second input.
                if (~operation == -11) {
                    for (operation = 0; HeightSettings.pendingStateC > operation; operation++) {
                        int value1 = first[operation];
                        int value2 = second[operation];
                        output[operation] = ~value2 <= ~value1 ? value2 : value1;
                    }
                    return output;
                }
                // Mode 11: ~value1 >= ~value2 means value1 <= value2, so the smaller value is
                // always subtracted from the larger.
                if (~operation == -12) {
                    for (operation = 0; ~operation > ~HeightSettings.pendingStateC; operation++) {
                        int value2 = second[operation];
                        int value1 = first[operation];
                        output[operation] = ~value1 >= ~value2 ? value2 - value1 : -value2 + value1;
                    }
                    return output;
                }
                if (operation == 12) {
                    for (operation = 0; operation < HeightSettings.pendingStateC; operation++) {
                        int value2 = second[operation];
                        int value1 = first[operation];
                        // The shift here is by 11, so 2048 and 2048 give 4096 - 2048 = 2048,
                        // matching colour mode 12.
                        output[operation] = -(value1 * value2 >> 835769163) + (value2 + value1);
                    }
                    return output;
                }
            }
            // Rows that are not dirty, and modes outside 1 to 12, return the row as the cache gave
            // it.
            return output;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("fg.O(").append(guard).append(',').append(row).append(')').toString());
        }
    }

    /**
     * Opcode 0 reads the blend mode as an unsigned byte, 0 to 255, though only 1 to 12 write any
     * output. Opcode 1 reads a byte and sets direct only when that byte is 1 (~b == -2). Any other
     * opcode reads nothing, so the stream may then be null. A non-zero guard also calls
     * flushQueue(74), and updateCalls counts every call that gets past that point.
     */
    @Override
    public void readFrom(int opcode, Stream stream, int guard) {
        try {
            int i = opcode;
            if (i != 0) {
                if (i == 1) {
                    direct = ~stream.readUnsignedByte(-41) == -2;
                }
            } else {
                operation = stream.readUnsignedByte(guard ^ 0xffffffb5);
            }
            if (guard != 0) {
                flushQueue(74);
            }
            updateCalls++;
            return;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("fg.M(").append(opcode).append(',').append(stream != null ? "{...}" : "null")
                    .append(',').append(guard).append(')').toString());
        }
    }

    public TextureOpCombine() {
        super(2, false);
    }

    /**
     * Counts the call, then runs removeAll(arg) on TextureOpWorker.workQueue while holding that
     * queue's monitor, so other code that synchronizes on the same queue cannot run alongside it.
     */
    public static void flushQueue(int arg) {
        try {
            flushCalls++;
            synchronized (TextureOpWorker.workQueue) {
                TextureOpWorker.workQueue.removeAll(arg);
            }
            return;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("fg.N(").append(arg).append(')').toString());
        }
    }

    public static ClanChatStrings slideStrings = new ClanChatStrings("slide:", "gleiten:", "glissement:", "deslizamento:");

    public static Camera camera;

    public static LoadingScreen[] loadingScreens;

    /**
     * Draws the outline of a rectangle, clipped to the current drawing bounds.
     */
    public static void drawClippedLine(int endRow, int startCol, int endCol, int startRow, int pixelColor, byte b) {
        // A b below 82 also clears loadingScreens before drawing.
        if (b < 82) {
            loadingScreens = null;
        }
        // Counted on every call, including calls whose rectangle lies fully outside the clip and
        // draws nothing.
        clipCalls++;
        // Nothing is drawn unless startRow is at most RuntimeHelper.threshold and endRow is at
        // least GameApplet.clipTop. Here ~a <= ~b means a >= b.
        if (startRow <= RuntimeHelper.threshold && ~endRow <= ~GameApplet.clipTop) {
            // drawStart records whether the start column lies between SharedBuffers.viewportX and
            // SharedBuffers.maxEntries. A column outside that range is clamped to the nearer
            // bound, and its vertical edge is skipped because that edge is off the clip.
            boolean drawStart;
            if (~SharedBuffers.viewportX >= ~startCol) {
                if (SharedBuffers.maxEntries < startCol) {
                    startCol = SharedBuffers.maxEntries;
                    drawStart = false;
                } else {
                    drawStart = true;
                }
            } else {
                drawStart = false;
                startCol = SharedBuffers.viewportX;
            }
            boolean drawEnd;
            // The end column gets the same clamping, and drawEnd records whether it was already
            // inside.
            if (~SharedBuffers.viewportX >= ~endCol) {
                if (SharedBuffers.maxEntries >= endCol) {
                    drawEnd = true;
                } else {
                    drawEnd = false;
                    endCol = SharedBuffers.maxEntries;
                }
            } else {
                drawEnd = false;
                endCol = SharedBuffers.viewportX;
            }
            // The top edge is drawn only when startRow is inside the clip, and startRow++ then
            // stops the side edges from repainting that row. A startRow above clipTop is clamped
            // instead, with no top edge.
            if (GameApplet.clipTop > startRow) {
                startRow = GameApplet.clipTop;
            } else {
                ActorRenderer.fillRow(pixelColor, endCol, RasterBuffer.rows[startRow++], startCol, -1);
            }
            // Likewise, the bottom edge is drawn and endRow-- excludes that row from the sides, or
            // endRow is clamped to threshold.
            if (endRow <= RuntimeHelper.threshold) {
                ActorRenderer.fillRow(pixelColor, endCol, RasterBuffer.rows[endRow--], startCol, -1);
            } else {
                endRow = RuntimeHelper.threshold;
            }
            // The side edges cover the rows left between the two horizontal edges. For rows 10 to
            // 20 fully inside the clip, the horizontal edges take rows 10 and 20 and the sides
            // take rows 11 to 19.
            if (drawStart && drawEnd) {
                for (int i = startRow; endRow >= i; i++) {
                    int[] row = RasterBuffer.rows[i];
                    row[endCol] = pixelColor;
                    row[startCol] = pixelColor;
                }
                return;
            }
            if (drawStart) {
                for (int i = startRow; endRow >= i; i++) {
                    RasterBuffer.rows[i][startCol] = pixelColor;
                }
                return;
            }
            if (drawEnd) {
                for (int i = startRow; ~i >= ~endRow; i++) {
                    RasterBuffer.rows[i][endCol] = pixelColor;
                }
                return;
            }
        }
    }

    /**
     * Lookup table assigned by the static block below; every index the block does not set holds 0.
     */
    public static int[] keyMap;

    static {
        // The table has 521 entries, so valid indices run from 0 to 520.
        int[] is = new int[521];
        is[8] = 85;
        is[9] = 80;
        is[10] = 84;
        is[12] = 91;
        is[16] = 81;
        is[17] = 82;
        is[18] = 86;
        is[27] = 13;
        is[32] = 83;
        is[33] = 104;
        is[34] = 105;
        is[35] = 103;
        is[36] = 102;
        is[37] = 96;
        is[38] = 98;
        is[39] = 97;
        is[40] = 99;
        is[48] = 25;
        is[49] = 16;
        is[50] = 17;
        is[51] = 18;
        is[52] = 19;
        is[53] = 20;
        is[54] = 21;
        is[55] = 22;
        is[56] = 23;
        is[57] = 24;
        is[65] = 48;
        is[66] = 68;
        is[67] = 66;
        is[68] = 50;
        is[69] = 34;
        is[70] = 51;
        is[71] = 52;
        is[72] = 53;
        is[73] = 39;
        is[74] = 54;
        is[75] = 55;
        is[76] = 56;
        is[77] = 70;
        is[78] = 69;
        is[79] = 40;
        is[80] = 41;
        is[81] = 32;
        is[82] = 35;
        is[83] = 49;
        is[84] = 36;
        is[85] = 38;
        is[86] = 67;
        is[87] = 33;
        is[88] = 65;
        is[89] = 37;
        is[90] = 64;
        is[96] = 228;
        is[97] = 231;
        is[98] = 227;
        is[99] = 233;
        is[100] = 224;
        is[101] = 219;
        is[102] = 225;
        is[103] = 230;
        is[104] = 226;
        is[105] = 232;
        is[106] = 89;
        is[107] = 87;
        is[109] = 88;
        is[110] = 229;
        is[111] = 90;
        is[112] = 1;
        is[113] = 2;
        is[114] = 3;
        is[115] = 4;
        is[116] = 5;
        is[117] = 6;
        is[118] = 7;
        is[119] = 8;
        is[120] = 9;
        is[121] = 10;
        is[122] = 11;
        is[123] = 12;
        is[127] = 101;
        is[155] = 100;
        keyMap = is;
    }

    /**
     * Blend mode set by readFrom opcode 0. Until then it is 6, the mode that splits on the second
     * input at 2048.
     */
    public int operation = 6;

    /**
     * Blends foreground over background, using the top byte of foreground as alpha.
     */
    public static int blendColors(int foreground, int guard, int background) {
        try {
            // A guard under 65 returns the constant 95, with no blending and no count.
            if (guard < 65) {
                return 95;
            }
            blendCalls++;
            // Unsigned shift by 24 (-972000360 keeps only its low five bits), so the top byte, 0
            // to 255, becomes alpha.
            int alpha = foreground >>> -972000360;
            int inverseAlpha = -alpha + 255;
            // Green sits in bits 8-15 and red and blue sit in 0xff00ff, so each group is
            // multiplied by alpha in one step. The masks keep the high byte of each channel's
            // product, and the shift by 8 moves them back into place, giving about channel * alpha
            // / 256 with the alpha byte dropped. Example: 0x80FF0000 gives red 255 * 128 >> 8 =
            // 127, so 0x7F0000.
            foreground = (alpha * (foreground & 0xff00) & 0xff0000 | alpha * (0xff00ff & foreground) & ~0xff00ff) >>> 983887752;
            // The background gets the same treatment with 255 - alpha, and the two results are
            // added. Each channel sum stays below 256, so no carry crosses into the next channel.
            // Continuing the example, background 0x0000FF with inverse 127 gives blue 127 * 255 >>
            // 8 = 126, so the result is 0x7F007E.
            return foreground + (((background & 0xff00) * inverseAlpha & 0xff0000 | ~0xff00ff & inverseAlpha * (0xff00ff & background)) >>> -801808536);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("fg.Q(").append(foreground).append(',').append(guard).append(',').append(background)
                    .append(')').toString());
        }
    }

    /**
     * Counts blends that pass the guard check.
     */
    public static int         blendCalls;

    public static int         clipCalls;

    /**
     * Incremented by readFrom, including the calls made from getMonochromeOutput.
     */
    public static int         updateCalls;

    public static int         flushCalls;

    /**
     * Incremented only by updateAnimation calls whose guard is 22.
     */
    public static int         animationUpdateCalls;

    public static int         spareCounterA;

    public static int         spareCounterB;

    public static int         spareCounterC;

    public static void updateAnimation(int delay, byte guard, Entity player, int animationId) {
        // Only a guard of 22 does anything. Requesting the animation already held in
        // idleAnimationId consults its replayMode: 1 restarts it by resetting the player's
        // counters and queuing its sound, 2 only zeroes currentHealth, and other values leave the
        // player alone. A different animation replaces the current one when either id is -1 or its
        // priority is at least the current one's; otherwise the request is dropped.
        try {
            if (guard == 22) {
                if (player.idleAnimationId == animationId && animationId != -1) {
                    SequenceDefinition sequenceDefinition = AnimationCache.getSequence(-8192, animationId);
                    int replayMode = sequenceDefinition.replayMode;
                    if (replayMode == 1) {
                        player.currentHealth = 0;
                        player.orientationMode = 0;
                        player.interactionTarget = 1;
                        player.spawnDelay = 0;
                        player.combatLevel = delay;
                        // spawnDelay was zeroed just above, so this call receives 0 for it. The
                        // first argument is true only when player is the local player.
                        ScrollState.queueSoundEffect(LocalPlayerHolder.localPlayer == player, sequenceDefinition,
                                (byte) 123, player.fineX, player.spawnDelay, player.fineY);
                    }
                    if (~replayMode == -3) {
                        player.currentHealth = 0;
                    }
                } else if (animationId == -1 || ~player.idleAnimationId == 0 || ~AnimationCache.getSequence(guard - 8214, animationId).priority
                        <= ~AnimationCache.getSequence(-8192, player.idleAnimationId).priority) {
                    // Unlike a restart, a replacement also copies pathLength into pathStepCount
                    // and stores the new id.
                    player.pathStepCount = player.pathLength;
                    player.currentHealth = 0;
                    player.spawnDelay = 0;
                    player.combatLevel = delay;
                    player.idleAnimationId = animationId;
                    player.orientationMode = 0;
                    player.interactionTarget = 1;
                    // Setting the id to -1 clears the animation without queuing any sound.
                    if (player.idleAnimationId != -1) {
                        ScrollState.queueSoundEffect(LocalPlayerHolder.localPlayer == player,
                                AnimationCache.getSequence(-8192, player.idleAnimationId), (byte) 114, player.fineX, player.spawnDelay,
                                player.fineY);
                    }
                }
                animationUpdateCalls++;
            }
            return;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("fg.P(").append(delay).append(',').append(guard).append(',')
                    .append(player != null ? "{...}" : "null").append(',').append(animationId).append(')').toString());
        }
    }
}
