/**
 * Remaps a monochrome image through a curve given by [x, y] markers in 12-bit fixed point, where
 * 4096 stands for 1.0. readFrom reads the curve type and markers. reset checks them, derives the
 * outer points for the cubic type and fills the 257-entry sampleTable. getMonochromeOutput then
 * replaces each input pixel with a lookup in that table, so reset must run before output rows are
 * read. Type 2 is cubic, type 1 cosine and any other value linear. RuntimeExceptions are rethrown
 * through ExceptionWrapper, tagged with the method label and its arguments.
 */
public class CurveOperation extends ImageSource {
    public static int loadCount2;
    public static int applyCount;
    public static int loadCounter;
    public static int[] cachedSamples;
    public static int processCount;
    public static int pointCount;
    public static int curveBuildCount;
    public static int renderCount;
    public static int[] sizeTable = new int[]{0, 0, 0, 64, 128, 128, 128, 64, 64, 96, 32, 32, 64};
    /**
     * Curve points as [x, y]. Segment search scans them from the front, so they are taken in
     * ascending x order, and reset needs at least two.
     */
    public int[][] markers;
    /**
     * Point that stands after the last marker for the cubic type; computeTangents sets it as 2 *
     * secondLast - last per coordinate.
     */
    public int[] endTangent;
    public int curveType;
    /**
     * Entry k holds the curve value at x = k * 16, so entry 256 covers x = 4096.
     */
    public short[] sampleTable;
    /**
     * Point that stands before the first marker for the cubic type; computeTangents sets it as 2 *
     * first - second per coordinate.
     */
    public int[] startTangent;

    public static void clearStatics(int i) {
        try {
            sizeTable = null;
            if (i != 4985) {
                loadSampleBuffers(-3, null, null, null);
            }
            cachedSamples = null;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "uh.E(" + i + ')');
        }
    }

    /**
     * Evaluates the curve at x = 0, 16, ..., 4096 and stores each value, clamped to -32767..32767,
     * in sampleTable. Each pass picks its segment from markers, so the markers (and, for type 2,
     * the tangents) must be set first.
     */
    public void buildSampleTable(byte i) {
        try {
            applyCount++;
            if (i > -35) {
                loadSampleBuffers(89, null, null, null);
            }
            int k;
            if (curveType == 2) {
                // Cubic interpolation using the markers on both sides of each segment
                for (k = 0; ~k > -258; k++) {
                    int position = k << 4;
                    int index;
                    // Stops at the first marker with x above position, but never past the last
                    // marker, so positions beyond it stay on the final segment.
                    for (index = 1; ~index > ~(markers.length - 1) && markers[index][0] <= position; index++) {
                        /* empty */
                    }
                    int[] previous = markers[index - 1];
                    int[] next = markers[index];
                    // At the first and last segments these indices fall outside markers, and
                    // getMarker answers with startTangent or endTangent; the flags 60 and 123 are
                    // above 38, so a marker is returned.
                    int beforeValue = getMarker(index + -2, (byte) 60)[1];
                    int previousValue = previous[1];
                    int nextValue = next[1];
                    int afterValue = getMarker(1 + index, (byte) 123)[1];
                    // Fraction of the way through the segment in 12-bit fixed point, e.g. previous
                    // x 0, next x 4096, position 2048 gives t = 2048.
                    int t = (-previous[0] + position << 12) / (-previous[0] + next[0]);
                    int tSquared = t * t >> 12;
                    // Cubic coefficients from the four neighbouring values. With values 0, 0,
                    // 4096, 4096 and t = 2048, a and b are 0, c is 4096 and the result is 2048.
                    int a = previousValue + (afterValue - nextValue + -beforeValue);
                    int b = -a + beforeValue + -previousValue;
                    int c = -beforeValue + nextValue;
                    int d = previousValue;
                    int cubicTerm = tSquared * (a * t >> 12) >> 12;
                    int squareTerm = b * tSquared >> 12;
                    int linearTerm = t * c >> 12;
                    int value = cubicTerm + squareTerm + linearTerm + d;
                    // Values at or below -32768 become -32767 and values at or above 32768 become
                    // 32767, so the cast to short never wraps.
                    if (~value >= 32767) {
                        value = -32767;
                    }
                    if (~value <= -32769) {
                        value = 32767;
                    }
                    sampleTable[k] = (short) value;
                }
            } else if (~curveType != -2) {
                // Linear interpolation between neighbouring markers
                for (k = 0; k < 257; k++) {
                    int position = k << 4;
                    int index = 1;
                    // Same segment search as the cubic branch: index stays below markers.length -
                    // 1 and advances while its x is at or below position.
                    while (~(markers.length - 1) < ~(index) && ~markers[index][0] >= ~position) {
                        index++;
                    }
                    int[] previous = markers[-1 + index];
                    int[] next = markers[index];
                    int t = (position + -previous[0] << 12) / (next[0] + -previous[0]);
                    int inverse = -t + 4096;
                    // Weighted mix of the two ends; e.g. (0,0) to (4096,4096) at position 1024
                    // gives t 1024, inverse 3072 and value 1024.
                    int value = (next[1] * t + inverse * previous[1]) >> 12;
                    if (~value >= 32767) {
                        value = -32767;
                    }
                    if (~value <= -32769) {
                        value = 32767;
                    }
                    sampleTable[k] = (short) value;
                }
            } else {
                // Cosine interpolation between neighbouring markers
                for (k = 0; ~k > -258; k++) {
                    int position = k << 4;
                    int index = 1;
                    while (~index > ~(markers.length - 1) && markers[index][0] <= position) {
                        index++;
                    }
                    int[] previous = markers[-1 + index];
                    int[] next = markers[index];
                    int t = (position + -previous[0] << 12) / (next[0] + -previous[0]);
                    // The table index t >> 5 runs from 0 at the segment start to 128 at its end;
                    // the weight is half of 4096 minus that table entry.
                    int weight = 4096 + -WaveTables.cosine[t >> 5 & 0xff] >> 1;
                    int inverseWeight = 4096 + -weight;
                    int value = (previous[1] * inverseWeight + weight * next[1]) >> 12;
                    // Same clamp to -32767..32767 as the other branches.
                    if (value <= -32768) {
                        value = -32767;
                    }
                    if (~value <= -32769) {
                        value = 32767;
                    }
                    sampleTable[k] = (short) value;
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("uh.B(").append(i).append(')').toString());
        }
    }

    /**
     * Reflects the second marker through the first and the last through the second-last, giving
     * the extra neighbours that getMarker hands to the cubic branch.
     */
    public void computeTangents(boolean bool) {
        try {
            curveBuildCount++;
            int[] first = markers[0];
            int[] second = markers[1];
            if (!bool) {
                getMonochromeOutput(-78, -7);
            }
            int[] secondLast = markers[-2 + markers.length];
            int[] last = markers[-1 + markers.length];
            startTangent = new int[]{first[0] + (first[0] + -second[0]), -second[1] - (-first[1] - first[1])};
            endTangent = new int[]{secondLast[0] - (-secondLast[0] - -last[0]), secondLast[1] + -last[1] + secondLast[1]};
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("uh.C(").append(bool).append(')').toString());
        }
    }

    /**
     * Starts as the linear type with a table of 257 samples, one per step of 16 from 0 to 4096.
     */
    public CurveOperation() {
        super(1, true);
        curveType = 0;
        sampleTable = new short[257];
    }

    @Override
    public int[] getMonochromeOutput(int i, int row) {
        try {
            renderCount++;
            // The cache row is only recomputed when monochromeCache reports it as dirty; otherwise
            // the stored row is returned unchanged.
            int[] output = monochromeCache.getRow(row, true);
            if (monochromeCache.dirty) {
                int[] input = getPixels(0, (byte) -87, row);
                for (int x = 0; HeightSettings.pendingStateC > x; x++) {
                    // Dividing by 16 maps 0..4096 onto the table indices 0..256, e.g. 2050 gives
                    // 128. Negative results use entry 0 and results above 256 use entry 256.
                    int sampleIndex = input[x] >> 4;
                    if (sampleIndex < 0) {
                        sampleIndex = 0;
                    }
                    if (~sampleIndex < -257) {
                        sampleIndex = 256;
                    }
                    output[x] = sampleTable[sampleIndex];
                }
            }
            if (i != 0) {
                getMonochromeOutput(-118, 48);
            }
            return output;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("uh.O(").append(i).append(',').append(row).append(')').toString());
        }
    }

    /**
     * Index below 0 yields startTangent and index at or past markers.length yields endTangent; in
     * range, the marker is returned only when flag exceeds 38, else null.
     */
    public int[] getMarker(int i, byte flag) {
        try {
            pointCount++;
            if (~i > -1) {
                return this.startTangent;
            }
            if (markers.length <= i) {
                return endTangent;
            }
            if (flag <= 38) {
                return null;
            }
            return markers[i];
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("uh.A(").append(i).append(',').append(flag).append(')').toString());
        }
    }

    /**
     * Three load-then-create steps. Each step loads a source from arch_2, then pairs it with data
     * from arch_1 in his.createProgram. The first result is shared by FontHolder.font, Fonts.small
     * and PacketDispatcher.sceneObjects. Only the third load passes i; the others pass 0.
     */
    public static void loadSampleBuffers(int i, CollisionMap his, Archive arch_1, Archive arch_2) {
        try {
            ProgramSources.firstSource = ConfigIndex.load(SpriteIds.p11FullSprite, arch_2, 0, 0);
            loadCounter++;
            FontHolder.font = Fonts.small = PacketDispatcher.sceneObjects = his.createProgram(ProgramSources.firstSource, CursorImage.loadData(arch_1, SpriteIds.p11FullSprite, 0), true);
            SecondaryProgramSources.secondSource = ConfigIndex.load(IconSprites.p12FullSprite, arch_2, 0, 0);
            SecondaryPrograms.secondProgram = his.createProgram(SecondaryProgramSources.secondSource, CursorImage.loadData(arch_1, IconSprites.p12FullSprite, 0), true);
            ModelCacheEntry.thirdSource = ConfigIndex.load(RoundTracker.roundCounter, arch_2, i, i);
            EntityUpdater.largeObjectArray = his.createProgram(ModelCacheEntry.thirdSource, CursorImage.loadData(arch_1, RoundTracker.roundCounter, 0), true);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("uh.F(").append(i).append(',').append(his != null ? "{...}" : "null").append(',').append(arch_1 != null ? "{...}" : "null").append(',').append((arch_2 != null ? "{...}" : "null")).append(')').toString());
        }
    }

    @Override
    public void readFrom(int file, Stream buffer, int index) {
        loadCount2++;
        if (index == file) {
            this.curveType = buffer.readUnsignedByte(-93);
            this.markers = new int[buffer.readUnsignedByte(-35)][2];
            int i = 0;
            while (~i > ~this.markers.length) {
                this.markers[i][0] = buffer.readUnsignedShort((byte) 48);
                this.markers[i][1] = buffer.readUnsignedShort((byte) 48);
                i++;
            }
        }
    }

    @Override
    public void reset(int i) {
        try {
            if (this.markers == null) {
                // Without read data the curve defaults to two markers, (0, 0) and (4096, 4096).
                this.markers = new int[][]{new int[2], {4096, 4096}};
            }
            processCount++;
            // Fewer than two markers leaves no segment to interpolate, so this is rejected before
            // any table work.
            if (~this.markers.length > -3) {
                throw new RuntimeException("Curve operation requires at least two markers");
            }
            if (i != 1) {
                this.markers = null;
            }
            // The cubic branch reads startTangent and endTangent through getMarker, so they are
            // computed before buildSampleTable runs.
            if (this.curveType == 2) {
                computeTangents(true);
            }
            TableInitializer.initialize((byte) 42);
            buildSampleTable((byte) -86);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("uh.AA(").append(i).append(')').toString());
        }
    }
}
