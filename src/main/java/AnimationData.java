/**
 * Holds one definition read from an opcode stream. decodeAll reads unsigned-byte opcodes until a 0
 * and passes each one to decode, which reads that opcode's operands into fields. Constructor
 * defaults of -1 or 0 stand for anything the stream leaves out. Afterwards pickRandomValue and
 * containsValue answer from primaryModelId or, when it is -1, from the weighted ambientSoundIds
 * list. The static methods act on shared static state: pending ids, the string and map caches,
 * number formatting, colour-table masking and the two audio players. Most methods bump a static
 * call counter, and most rethrow a RuntimeException wrapped by ExceptionWrapper with a tag holding
 * their arguments.
 */
public class AnimationData {
    public static MovementController controller;
    public static int alphaThreshold;
    public static int decodeTypeCount;
    public int mapSceneId;
    /** Walk animations for a quarter turn right, a quarter turn left and a half turn (BlurOperation.updateMovement); -1 (no decoder opcode sets them) falls back to the walk animation. */
    public int moveAnimation90 = -1;
    public int moveAnimation270 = -1;
    public int moveAnimation180 = -1;
    /**
     * Set by opcode 1 together with secondaryModelId. Any value other than -1 makes
     * pickRandomValue return it, and containsValue match it, before the weighted list is looked
     * at.
     */
    public int primaryModelId;
    /**
     * Incremented at the end of every decode call, so opcodes that match no branch are counted
     * too.
     */
    public static int decodeCount;
    public int mapIconId;
    public static int stringCacheSize = 99;
    /**
     * clearCaches replaces this array with null.
     */
    public static String[] stringCache = new String[100];
    /**
     * Set by opcode 37 from one unsigned byte, so it is 0..255 once set and -1 until then.
     */
    public int shadowValue;
    public static int audioInitCount;
    /**
     * Filled by opcode 27. The outer array is created with 12 slots on first use, and each slot
     * gets a fresh array of six ints.
     */
    public int[][] ambientInfo;
    public int ambientSize;
    public static int containsCount;
    /**
     * Set by opcode 33 from a full signed int. It is 0 until then.
     */
    public int soundDistance;
    /**
     * Set only by opcode 46, and stays -1 otherwise.
     */
    public int defaultTextureId = -1;
    public static int pickCount;
    public static int cacheResetCount;
    public int volumeCurve;
    /**
     * Set to null by clearCaches, and by containsValue whenever its guard is not 17.
     */
    public static MapData cachedMapData;
    /**
     * Running sum of every weight read by opcode 52. pickRandomValue draws its roll from 0 up to
     * one less than this.
     */
    public int randomWeightTotal;
    public int ambientPitch;
    public int ambientSoundIdA;
    public int ambientOffset;
    public int ambientSoundIdB;
    public int ambientSoundIdC;
    public int ambientSoundIdD;
    public int ambientSoundIdE;
    public int secondaryModelId;
    public int ambientVolume;
    public static int touchCount;
    public static int unusedCountA;
    public int ambientSoundIdF;
    public int ambientSoundIdG;
    public int ambientSoundIdH;
    /**
     * Parallel to ambientSoundIds: entry i is the relative chance that pickRandomValue returns
     * ambientSoundIds[i].
     */
    public int[] ambientWeights;
    public int ambientSoundIdI;
    public static int formatCount;
    public int[] ambientSoundIds;
    public int ambientSoundIdJ;
    public static int unusedCountB;
    public int ambientDelay;
    /**
     * True from the constructor. Only opcode 53, which has no operand, clears it.
     */
    public boolean looping;
    public int ambientSoundIdK;
    public int ambientSoundIdL;
    public int ambientSoundIdM;
    public static int readAllCount;
    public int ambientSoundIdN;
    public int ambientSoundIdO;
    public int ambientSoundIdP;
    /**
     * Set by opcode 36 from a full signed int.
     */
    public int ambientRate;
    public int ambientSoundIdQ;
    public int ambientSoundIdR;
    /**
     * Opcode 28 replaces this with 12 byte-sized entries, each 0..254 or -1.
     */
    public int[] ambientTimes;
    /**
     * Set by opcode 34 from one byte. decodeAll may preset it to 98 before any opcode is read.
     */
    public int ambientFlags;
    public int ambientVariant;

    /**
     * Counts the call in touchCount. Any guard other than -27 also overwrites ambientVariant with
     * -23.
     */
    public void markDirty(int guard) {
        try {
            if (guard != -27) {
                ambientVariant = -23;
            }
            touchCount++;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "sf.J(" + guard + ')');
        }
    }

    /**
     * Sets both pending ids to -1 on every call. Only when keepCurrent is false does it also store
     * value in PendingValue and then call InputStreamWrapper.refresh(0), in that order.
     */
    public static void resetCaches(int value, boolean keepCurrent) {
        try {
            FlusherB.pendingId = -1;
            PendingEntry.pendingId = -1;
            cacheResetCount++;
            if (!keepCurrent) {
                PendingValue.value = value;
                InputStreamWrapper.refresh(0);
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "sf.D(" + value + ',' + keepCurrent + ')');
        }
    }

    /**
     * Returns 0 while ColourTable.entries is null. Otherwise x and y index the table directly,
     * with no range check.
     */
    public static int getColourIndex(int x, int y) {
        if (ColourTable.entries != null) {
            // >>> binds tighter than &, so the mask keeps the entry's top eight bits at bit
            // positions 3..10, giving the top byte times 8. For example, 0x12345678 >>> 21 is
            // 0x91, and masking gives 0x90, which is 144 = 18 * 8.
            return ColourTable.entries[x][y] >>> 21 & 0x7f8;
        }
        return 0;
    }

    /**
     * Sets stringCache and cachedMapData to null. A guard below 107 also calls formatNumber with
     * guard 113; that nonzero guard makes it run initAudio(false), which shuts down both audio
     * players in between.
     */
    public static void clearCaches(byte guard) {
        try {
            stringCache = null;
            if (guard < 107) {
                formatNumber(28, 113, true);
            }
            cachedMapData = null;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "sf.K(" + guard + ')');
        }
    }

    /**
     * Negative values, and any call with useFormatter false, get plain Integer.toString, so -5
     * gives "-5". Only non-negative values reach NumberText.format, and a nonzero guard first runs
     * initAudio(false).
     */
    public static String formatNumber(int value, int guard, boolean useFormatter) {
        try {
            formatCount++;
            if (!useFormatter || value < 0) {
                return Integer.toString(value);
            }
            if (guard != 0) {
                initAudio(false);
            }
            return NumberText.format(value, useFormatter, false, 10);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "sf.B(" + value + ',' + guard + ',' + useFormatter + ')');
        }
    }

    /**
     * Reads one opcode's operands into fields. Each operand is an unsigned short unless noted.
     * Because ~n equals -(n + 1), the test ~opcode == -4 means opcode 3. Opcodes 2, 3, 4 and 9
     * fill mapSceneId, ambientSoundIdF, ambientSoundIdA and ambientSoundIdK, and an opcode that
     * matches no branch reads no bytes. decodeAll passes guard 0.
     */
    public void decode(int guard, int opcode, Stream stream) {
        if (~opcode != -2) {
            if (opcode == 2) {
                mapSceneId = stream.readUnsignedShort((byte) 48);
            } else if (~opcode == -4) {
                ambientSoundIdF = stream.readUnsignedShort((byte) 48);
            } else if (~opcode == -5) {
                ambientSoundIdA = stream.readUnsignedShort((byte) 48);
            } else if (opcode != 5) {
                if (opcode != 6) {
                    if (opcode != 7) {
                        if (~opcode != -9) {
                            if (opcode == 9) {
                                ambientSoundIdK = stream.readUnsignedShort((byte) 48);
                            } else if (~opcode == -27) {
                                // Opcode 26: two bytes, each multiplied by 4, so a byte of 200
                                // gives 800. The short cast leaves every result up to 1020
                                // unchanged.
                                ambientOffset = (short) (4 * stream.readUnsignedByte(guard ^ 0xffffffaa));
                                ambientSize = (short) (stream.readUnsignedByte(-21) * 4);
                            } else if (~opcode == -28) {
                                if (ambientInfo == null) {
                                    ambientInfo = new int[12][];
                                }
                                // A slot byte of 12 or more throws ArrayIndexOutOfBoundsException.
                                // A repeated slot replaces the array stored earlier.
                                int slot = stream.readUnsignedByte(-16);
                                ambientInfo[slot] = new int[6];
                                for (int index = 0; ~index > -7; index++) {
                                    ambientInfo[slot][index] = stream
                                            .readInt(CharConfig.combineFlags(guard, 127));
                                }
                            } else if (~opcode == -29) {
                                ambientTimes = new int[12];
                                for (int index = 0; ~index > -13; index++) {
                                    ambientTimes[index] = stream
                                            .readUnsignedByte(-29);
                                    // 255 marks an unset entry
                                    if (~ambientTimes[index] == -256) {
                                        ambientTimes[index] = -1;
                                    }
                                }
                            } else if (~opcode == -30) {
                                ambientSoundIdE = stream.readUnsignedByte(-20);
                            } else if (~opcode == -31) {
                                ambientSoundIdH = stream
                                        .readUnsignedShort((byte) 48);
                            } else if (~opcode != -32) {
                                if (~opcode == -33) {
                                    ambientSoundIdI = stream
                                            .readUnsignedShort((byte) 48);
                                } else if (opcode != 33) {
                                    if (opcode == 34) {
                                        ambientFlags = stream
                                                .readUnsignedByte(guard ^ 0xffffffa5);
                                    } else if (~opcode != -36) {
                                        if (~opcode != -37) {
                                            if (~opcode != -38) {
                                                if (opcode != 38) {
                                                    if (opcode != 39) {
                                                        if (~opcode == -41) {
                                                            ambientSoundIdP = stream
                                                                    .readUnsignedShort(
                                                                            (byte) 48);
                                                        } else if (~opcode != -42) {
                                                            if (opcode == 42) {
                                                                ambientSoundIdL = stream
                                                                        .readUnsignedShort(
                                                                                (byte) 48);
                                                            } else if (opcode == 43) {
                                                                // Opcode 43's short is read and dropped, which still
                                                                // moves the stream past it.
                                                                stream
                                                                        .readUnsignedShort(
                                                                                (byte) 48);
                                                            } else if (~opcode != -45) {
                                                                if (~opcode == -46) {
                                                                    ambientSoundIdJ = stream
                                                                            .readUnsignedShort(
                                                                                    (byte) 48);
                                                                } else if (~opcode == -47) {
                                                                    defaultTextureId = stream
                                                                            .readUnsignedShort(
                                                                                    (byte) 48);
                                                                } else if (opcode != 47) {
                                                                    if (~opcode == -49) {
                                                                        ambientSoundIdC = stream
                                                                                .readUnsignedShort(
                                                                                        (byte) 48);
                                                                    } else if (opcode == 49) {
                                                                        mapIconId = stream
                                                                                .readUnsignedShort(
                                                                                        (byte) 48);
                                                                    } else if (opcode == 50) {
                                                                        ambientSoundIdQ = stream
                                                                                .readUnsignedShort(
                                                                                        (byte) 48);
                                                                    } else if (~opcode != -52) {
                                                                        if (~opcode == -53) {
                                                                            // Opcode 52: a count byte, then count pairs of a
                                                                            // short id and a byte weight. For example, weights 3
                                                                            // and 1 raise randomWeightTotal by 4.
                                                                            int count = stream
                                                                                    .readUnsignedByte(
                                                                                            guard ^ 0xffffff89);
                                                                            ambientSoundIds = new int[count];
                                                                            ambientWeights = new int[count];
                                                                            for (int index = 0;
                                                                                 count > index;
                                                                                 index++) {
                                                                                ambientSoundIds[index] = stream
                                                                                        .readUnsignedShort(
                                                                                                (byte) 48);
                                                                                int weight = stream
                                                                                        .readUnsignedByte(
                                                                                                -106);
                                                                                ambientWeights[index] = weight;
                                                                                randomWeightTotal += weight;
                                                                            }
                                                                        } else if (opcode == 53) {
                                                                            looping = false;
                                                                        }
                                                                    } else {
                                                                        ambientSoundIdN = stream
                                                                                .readUnsignedShort(
                                                                                        (byte) 48);
                                                                    }
                                                                } else {
                                                                    ambientSoundIdD = stream
                                                                            .readUnsignedShort(
                                                                                    (byte) 48);
                                                                }
                                                            } else {
                                                                ambientSoundIdM = stream
                                                                        .readUnsignedShort(
                                                                                (byte) 48);
                                                            }
                                                        } else {
                                                            ambientPitch = stream
                                                                    .readUnsignedShort(
                                                                            (byte) 48);
                                                        }
                                                    } else {
                                                        ambientSoundIdR = stream
                                                                .readUnsignedShort(
                                                                        (byte) 48);
                                                    }
                                                } else {
                                                    ambientVolume = stream
                                                            .readUnsignedShort(
                                                                    (byte) 48);
                                                }
                                            } else {
                                                shadowValue = stream
                                                        .readUnsignedByte(-102);
                                            }
                                        } else {
                                            ambientRate = stream.readInt(88);
                                        }
                                    } else {
                                        volumeCurve = stream
                                                .readUnsignedShort((byte) 48);
                                    }
                                } else {
                                    soundDistance = stream.readInt(115);
                                }
                            } else {
                                ambientDelay = stream.readUnsignedByte(-4);
                            }
                        } else {
                            ambientVariant = stream
                                    .readUnsignedShort((byte) 48);
                        }
                    } else {
                        ambientSoundIdG = stream.readUnsignedShort((byte) 48);
                    }
                } else {
                    ambientSoundIdO = stream.readUnsignedShort((byte) 48);
                }
            } else {
                ambientSoundIdB = stream.readUnsignedShort((byte) 48);
            }
        } else {
            // Opcode 1 reads the primary id first, then the secondary id.
            primaryModelId = stream.readUnsignedShort((byte) 48);
            secondaryModelId = stream.readUnsignedShort((byte) 48);
            // 65535 marks an unset model
            if (~secondaryModelId == -65536) {
                secondaryModelId = -1;
            }
            if (~primaryModelId == -65536) {
                primaryModelId = -1;
            }
        }
        // Every call reaches this point, whichever opcode was given.
        decodeCount++;
        if (guard != 0) {
            decode(-26, 92, null);
        }
    }

    /**
     * Keeps the low eight bits, so -1 gives 255 and 300 gives 44. The divisor on the next line is
     * 0 for any guard from -1 to 63; the resulting ArithmeticException is wrapped by the catch.
     */
    public static int toUnsignedByte(int value, byte guard) {
        try {
            decodeTypeCount++;
            int check = -51 / ((31 - guard) / 33);
            return value & 0xff;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "sf.C(" + value + ',' + guard + ')');
        }
    }

    /**
     * A guard of 34 or less presets ambientFlags to 98 before the loop, so a later opcode 34 still
     * overrides it. Each opcode goes to decode with guard 0.
     */
    public void decodeAll(Stream stream, byte guard) {
        try {
            if (guard <= 34) {
                ambientFlags = 98;
            }
            // opcode 0 terminates the definition
            while (true) {
                int opcode = stream.readUnsignedByte(-63);
                if (~opcode == -1) {
                    break;
                }
                decode(0, opcode, stream);
            }
            readAllCount++;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "sf.H(" + (stream != null ? "{...}" : "null") + ',' + guard + ')');
        }
    }

    /**
     * Returns primaryModelId whenever it is set, else a weighted draw from ambientSoundIds, else
     * -1. A guard other than 109 also sets ambientSize to 119.
     */
    public int pickRandomValue(byte guard) {
        try {
            if (guard != 109) {
                ambientSize = 119;
            }
            pickCount++;
            // ~x != 0 holds exactly when x is not -1.
            if (~primaryModelId != 0) {
                return primaryModelId;
            }
            if (ambientSoundIds != null) {
                // weighted random choice among the listed ids
                int roll = (int) (Math.random() * randomWeightTotal);
                int index = 0;
                for (;
                     roll >= ambientWeights[index];
                     index++) {
                    roll -= ambientWeights[index];
                }
                return ambientSoundIds[index];
            }
            return -1;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "sf.I(" + guard + ')');
        }
    }

    /**
     * -1 never matches, so an unset primaryModelId is not reported as holding -1. A match on
     * primaryModelId returns before the guard check. The list is then scanned from the start, and
     * ~a == ~b holds exactly when a == b.
     */
    public boolean containsValue(byte guard, int value) {
        try {
            containsCount++;
            if (value == -1) {
                return false;
            }
            if (primaryModelId == value) {
                return true;
            }
            if (guard != 17) {
                cachedMapData = null;
            }
            if (ambientSoundIds != null) {
                for (int index = 0;
                     ~index > ~ambientSoundIds.length;
                     index++) {
                    if (~value == ~ambientSoundIds[index]) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "sf.G(" + guard + ',' + value + ')');
        }
    }

    /**
     * Shuts down whichever of the two players exist before anything else. With enable false, the
     * call only does that, and the fields keep their references. With enable true,
     * SoundSetup.initialise runs before SoundSetup.sampleRate is read for Buffer2. Player 0 is
     * then fed by RenderSettings.soundQueue and player 1 by SecondarySource.stream.
     */
    public static void initAudio(boolean enable) {
        try {
            if (CacheBaseSub2.groundItems != null) {
                CacheBaseSub2.groundItems.shutdown(28291);
            }
            audioInitCount++;
            if (FlusherB.groundItems != null) {
                FlusherB.groundItems.shutdown(28291);
            }
            if (enable) {
                SoundSetup.initialise(ClientOutputStream.enabled, -48001,
                        2, 22050);
                // the sound effects' resampler: from the rate they are synthesised at
                // (TextureDecoder.render, 22050) to the output's
                ActorBase.decodeBuffer = new Buffer2(22050, SoundSetup.sampleRate);
                CacheBaseSub2.groundItems = ViewBounds.createPlayer(0,
                        false, 22050, CanvasHolder.canvas,
                        SceneRenderer.asyncLoader);
                CacheBaseSub2.groundItems
                        .attach(RenderSettings.soundQueue, 4);
                FlusherB.groundItems = (ViewBounds.createPlayer
                        (1, !enable, 2048, CanvasHolder.canvas,
                                SceneRenderer.asyncLoader));
                FlusherB.groundItems
                        .attach((SecondarySource
                                .stream), 4);
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "sf.E(" + enable + ')');
        }
    }

    /**
     * Most ids start at -1 for unset. ambientSoundIdE, ambientSoundIdH and ambientSoundIdI, and
     * the size, offset, delay, rate, flags, curve and distance fields start at 0, and looping
     * starts true. decode changes only the fields whose opcode appears.
     */
    public AnimationData() {
        primaryModelId = -1;
        ambientVolume = -1;
        ambientSoundIdA = -1;
        ambientSoundIdD = -1;
        ambientPitch = -1;
        soundDistance = 0;
        shadowValue = -1;
        ambientSoundIdC = -1;
        randomWeightTotal = 0;
        ambientSoundIdB = -1;
        mapIconId = -1;
        ambientWeights = null;
        ambientSoundIds = null;
        ambientSoundIdJ = -1;
        mapSceneId = -1;
        ambientOffset = 0;
        ambientSoundIdF = -1;
        ambientSoundIdM = -1;
        ambientDelay = 0;
        ambientSoundIdH = 0;
        ambientSoundIdG = -1;
        ambientSoundIdL = -1;
        ambientSoundIdO = -1;
        looping = true;
        ambientSoundIdE = 0;
        ambientSize = 0;
        ambientSoundIdK = -1;
        ambientRate = 0;
        ambientSoundIdI = 0;
        ambientSoundIdQ = -1;
        volumeCurve = 0;
        ambientSoundIdP = -1;
        secondaryModelId = -1;
        ambientSoundIdR = -1;
        ambientSoundIdN = -1;
        ambientVariant = -1;
        ambientFlags = 0;
    }
}
