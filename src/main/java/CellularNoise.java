/*
 * Fills rows of cellular (Worley-style) noise. For each pixel it measures distances to
 * pseudo-random feature points in the surrounding 3x3 grid cells and outputs one of the four
 * smallest distances, or the gap between the first two. readFrom sets parameters by opcode.
 * reset(1) then builds a permutation and an offset table from the seed, and getMonochromeOutput
 * reads both to fill a cached row. The four running minima are static fields of other classes,
 * shared across instances and reset for every column.
 */
import java.util.Random;

public class CellularNoise extends ImageSource {
    public static int setParamCount;
    public int seed = 0;
    public int jitter;
    public int scale = 5;
    public int distanceMode = 1;
    public static String sharedText = "";
    public static int initCount;
    public int randomRange = 2048;
    public int outputMode = 2;
    public static int unusedCounter = 0;
    public static int lastFlushCode = -1;
    /**
     * Read in (x, y) pairs at an even index, which is a permutation byte times 2, so indexes stay
     * within 0 to 511.
     */
    public short[] featureOffsets = new short[512];
    /**
     * Reads in getMonochromeOutput mask their index with 0xff, so only the first 256 entries are
     * used there.
     */
    public byte[] permutation = new byte[512];
    public static byte[][][] sharedBytes;
    public static int renderCount;
    public static int flushCount2;
    public static int decodeCount;

    @Override
    public void readFrom(int opcode, Stream stream, int check) {
        setParamCount++;
        if (check != 0)
            flushBuffer(-91);
        // Opcode 0 sets jitter and scale together from one byte, 1 sets seed, 2 sets randomRange
        // as an unsigned short, 3 sets outputMode, 4 sets distanceMode, 5 sets jitter alone and 6
        // sets scale; other opcodes read nothing.
        int op = opcode;
        if (op != 0) {
            if (op != 1) {
                if (op != 2) {
                    if (op != 3) {
                        if (op != 4) {
                            if (~op == -6) {
                                jitter = stream.readUnsignedByte(-98);
                            } else if (op == 6)
                                scale = stream.readUnsignedByte(check ^ 0xffffffc3);
                        } else
                            distanceMode = stream.readUnsignedByte(check - 69);
                    } else
                        outputMode = stream.readUnsignedByte(-34);
                } else
                    randomRange = stream.readUnsignedShort((byte) 48);
            } else
                seed = stream.readUnsignedByte(-114);
        } else
            jitter = scale = stream.readUnsignedByte(-35);
    }

    /**
     * Rebuilds the offsets from a Random seeded with seed, so the same seed always gives the same
     * table; a randomRange of zero or less leaves all 512 entries at zero.
     */
    public void initTable(int check) {
        initCount++;
        Random random = new Random(seed);
        featureOffsets = new short[512];
        if (~randomRange < -1) {
            for (int index = 0; index < 512; index++)
                featureOffsets[index] = (short) RandomUtil.nextInt(random, randomRange, -100);
        }
        if (check != 17915)
            flushBuffer(-15);
    }

    @Override
    public void reset(int stage) {
        try {
            decodeCount++;
            // Only stage 1 rebuilds the tables, so seed and randomRange must be read before
            // reset(1) is called; other stages only bump the counter.
            if (stage == 1) {
                permutation = NoiseOperation.createPermutation(seed, -94);
                initTable(17915);
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "rh.AA(" + stage + ')');
        }
    }

    public CellularNoise() {
        super(0, true);
        // jitter and scale both default to 5.
        jitter = 5;
    }

    public static void flushBuffer(int check) {
        try {
            flushCount2++;
            // The counter is bumped outside the lock, but clearing the cache happens while holding
            // bitCache's monitor.
            synchronized (OpacitySettings.bitCache) {
                if (check != -26868)
                    lastFlushCode = -34;
                OpacitySettings.bitCache.removeAll(0);
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "rh.A(" + check + ')');
        }
    }

    public static void clearSharedData(int check) {
        try {
            if (check != 5)
                clearSharedData(-87);
            // Drops both shared references.
            sharedBytes = null;
            sharedText = null;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "rh.B(" + check + ')');
        }
    }

    @Override
    public int[] getMonochromeOutput(int flag, int index) {
        try {
            renderCount++;
            // A row that is not dirty is returned as cached, without recomputation.
            int[] result = monochromeCache.getRow(index, true);
            if (flag != 0) {
                // Any nonzero flag overwrites distanceMode with -96, which matches no case below
                // and so selects the plain Euclidean branch.
                distanceMode = -96;
            }
            if (monochromeCache.dirty) {
                // Coordinates are fixed point with 4096 as one cell; the shift count reduces to 12
                // because Java uses only its low five bits. For example, a table value of 1000
                // with scale 5 gives y = 7048, cellY = 1, and rows 0 to 2 are searched.
                int y = VerticalScale.table[index] * scale + 2048;
                int cellY = y >> 218286348;
                int lastCellY = cellY - -1;
                for (int column = 0; ~column > ~HeightSettings.pendingStateC; column++) {
                    ClipGrid.pendingCount = Integer.MAX_VALUE;
                    ClanChatStrings.thirdDistance = Integer.MAX_VALUE;
                    ImageCache.pendingCount = Integer.MAX_VALUE;
                    ViewBounds.nearestDistance = Integer.MAX_VALUE;
                    // jitter scales the column value horizontally, as scale does vertically; cellX
                    // and its neighbours bound the 3x3 search.
                    int x = 2048 - -(jitter * AnimationCache.offsets[column]);
                    int cellX = x >> -426683796;
                    int lastCellX = 1 + cellX;
                    for (int gridY = -1 + cellY; ~lastCellY <= ~gridY; gridY++) {
                        // Grid rows at or above scale are wrapped back by scale before hashing, so
                        // the pattern repeats every scale cells vertically.
                        int hashY = permutation[0xff & (~gridY <= ~scale ? gridY - scale : gridY)] & 0xff;
                        for (int gridX = cellX - 1; gridX <= lastCellX; gridX++) {
                            // Columns wrap by jitter the same way, and the doubled permutation
                            // byte selects an (x, y) offset pair.
                            int offsetIndex = (permutation[0xff & hashY - -(jitter > gridX ? gridX : -jitter + gridX)]
                                    & 0xff) * 2;
                            // The feature point sits at gridX * 4096 plus its offset, so dx and dy
                            // are the pixel's distance from that point.
                            int dx = -featureOffsets[offsetIndex++] - ((gridX << -1060577748) - x);
                            int dy = -(gridY << -1545664628) + (-featureOffsets[offsetIndex] + y);
                            int mode = distanceMode;
                            int distance;
                            // Mode 1 is squared Euclidean, 2 Manhattan, 3 Chebyshev, 4 squared sum
                            // of square roots, 5 square root of Euclidean, and any other value
                            // Euclidean.
                            if (mode != 1) {
                                if (~mode != -4) {
                                    if (~mode != -5) {
                                        if (~mode != -6) {
                                            if (~mode == -3) {
                                                distance = (~dy > -1 ? -dy : dy) + (~dx > -1 ? -dx : dx);
                                            } else {
                                                // 1.6777216E07 is 4096 squared, so this normalises
                                                // to cell units before the root and rescales by
                                                // 4096.
                                                distance = (int) (Math.sqrt((dx * dx - -(dy * dy))
                                                        / 1.6777216E07F) * 4096.0);
                                            }
                                        } else {
                                            dx *= dx;
                                            dy *= dy;
                                            distance = (int) (4096.0
                                                    * Math.sqrt(Math.sqrt((dx - -dy) / 1.6777216E07F)));
                                        }
                                    } else {
                                        // Each axis becomes sqrt(|d| / 4096) * 4096, so 1024 maps
                                        // to 2048.
                                        dx = (int) (4096.0 * Math.sqrt((~dx > -1 ? -dx : dx) / 4096.0F));
                                        dy = (int) (Math.sqrt((dy < 0 ? -dy : dy) / 4096.0F) * 4096.0);
                                        distance = dx + dy;
                                        // Squaring and shifting by 12 returns the sum to the 4096
                                        // scale.
                                        distance = distance * distance >> -506712468;
                                    }
                                } else {
                                    dx = dx >= 0 ? dx : -dx;
                                    dy = dy < 0 ? -dy : dy;
                                    distance = dy < dx ? dx : dy;
                                }
                            } else {
                                // Shifting by 12 keeps squared distances in the 4096 scale; large
                                // offsets can overflow the int product.
                                distance = dx * dx + dy * dy >> -847248788;
                            }
                            // keep the four smallest distances, nearest first
                            if (distance < ViewBounds.nearestDistance) {
                                ClipGrid.pendingCount = ClanChatStrings.thirdDistance;
                                ClanChatStrings.thirdDistance = ImageCache.pendingCount;
                                ImageCache.pendingCount = ViewBounds.nearestDistance;
                                ViewBounds.nearestDistance = distance;
                            } else if (ImageCache.pendingCount > distance) {
                                ClipGrid.pendingCount = ClanChatStrings.thirdDistance;
                                ClanChatStrings.thirdDistance = ImageCache.pendingCount;
                                ImageCache.pendingCount = distance;
                            } else if (~distance > ~ClanChatStrings.thirdDistance) {
                                ClipGrid.pendingCount = ClanChatStrings.thirdDistance;
                                ClanChatStrings.thirdDistance = distance;
                            } else if (ClipGrid.pendingCount > distance) {
                                ClipGrid.pendingCount = distance;
                            }
                        }
                    }
                    // 0 outputs the nearest distance, 1 the second, 3 the third and 4 the fourth.
                    // 2 outputs the second minus the nearest, which is never negative. Any other
                    // value leaves the cached entry unchanged.
                    int outMode = outputMode;
                    if (~outMode != -1) {
                        if (~outMode != -2) {
                            if (~outMode != -4) {
                                if (outMode != 4) {
                                    if (outMode == 2)
                                        result[column] = (-ViewBounds.nearestDistance
                                                + ImageCache.pendingCount);
                                } else
                                    result[column] = ClipGrid.pendingCount;
                            } else
                                result[column] = ClanChatStrings.thirdDistance;
                        } else
                            result[column] = ImageCache.pendingCount;
                    } else
                        result[column] = ViewBounds.nearestDistance;
                }
                return result;
            }
            return result;
        } catch (RuntimeException runtimeexception) {
            // The wrapped exception carries the flag and row index for tracing.
            throw ExceptionWrapper.wrap(runtimeexception, "rh.O(" + flag + ',' + index + ')');
        }
    }
}
