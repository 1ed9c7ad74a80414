/**
 * Static helpers that share call counters and two nullable caches. resetSceneEntities walks a
 * three-level tile array and calls reset(17184) on every SpriteProvider it finds. acquireNode pops
 * one request, taking it from the ready queue first and otherwise from the delayed queue.
 * encodeBase37 turns a positive long into text, one base-37 digit per character. computeChecksum
 * passes its work to SceneLoader. Most static methods bump their own counter and rethrow any
 * RuntimeException through ExceptionWrapper.wrap, tagged with their arguments. releaseCaches can
 * set bitReverser and shortBuffer to null, and so can some arguments to acquireNode and
 * encodeBase37, so readers of these fields must handle null.
 */
public class IntNode extends Node {
    public static int encodeCalls;
    public int index;
    /**
     * Shared instance built with 64. releaseCaches and encodeBase37 can set it to null, so it may
     * be absent after either one runs.
     */
    public static BitReverser bitReverser = new BitReverser(64);
    public static int hashCalls;
    public static int clearCalls;
    public static int acquireCalls;
    public static short[] shortBuffer;

    public static int computeChecksum(int length, byte[] data, int check) {
        try {
            // The division throws ArithmeticException, which is wrapped below, when (check + 72) /
            // 54 is zero, that is for check from -125 through -19. For example, check 0 gives 72 /
            // 54 = 1 and passes, and only then is the counter bumped.
            int probe = 9 / ((check - -72) / 54);
            hashCalls++;
            // The result comes from SceneLoader.computeCrc32, called with the caller's length and
            // data and the fixed values 119 and 0.
            return SceneLoader.computeCrc32(length, (byte) 119, 0, data);
        } catch (RuntimeException runtimeexception) {
            // Any RuntimeException is rethrown through ExceptionWrapper.wrap with a tag and the
            // arguments, showing an array only as {...} or null.
            throw ExceptionWrapper.wrap(runtimeexception, "vd.C(" + length + ',' + (data != null ? "{...}" : "null") + ',' + check + ')');
        }
    }

    /**
     * When skip is true only the call counter changes. Otherwise every SpriteProvider object on every
     * tile gets reset(17184).
     */
    public static void resetSceneEntities(TileEntry[][][] tileEntries, boolean skip) {
        try {
            clearCalls++;
            if (!skip) {
                // ~i > ~tileEntries.length is the same test as i < tileEntries.length, because ~
                // reverses order. The inner loops read each row's own length, so rows of different
                // sizes are fine.
                for (int i = 0; ~i > ~tileEntries.length; i++) {
                    TileEntry[][] planeTiles = tileEntries[i];
                    for (int x = 0; planeTiles.length > x; x++) {
                        for (int y = 0; y < planeTiles[x].length; y++) {
                            TileEntry entry = planeTiles[x][y];
                            // Empty tiles are null and skipped. Each of the five fixed slots is
                            // reset only when it implements SpriteProvider.
                            if (entry != null) {
                                if (entry.grid instanceof SpriteProvider) {
                                    ((SpriteProvider) entry.grid).reset(17184);
                                }
                                if (entry.wall instanceof SpriteProvider) {
                                    ((SpriteProvider) entry.wall).reset(17184);
                                }
                                if (entry.wall2 instanceof SpriteProvider) {
                                    ((SpriteProvider) entry.wall2).reset(17184);
                                }
                                if (entry.wallDecoration instanceof SpriteProvider) {
                                    ((SpriteProvider) entry.wallDecoration).reset(17184);
                                }
                                if (entry.secondWallDecoration instanceof SpriteProvider) {
                                    ((SpriteProvider) entry.secondWallDecoration).reset(17184);
                                }
                                // Besides the five fixed slots, every node of the tile's object
                                // list is checked.
                                for (DefaultServer node = entry.objectList; node != null; node = node.next) {
                                    Renderable sceneObject = node.sceneObject;
                                    if (sceneObject instanceof SpriteProvider) {
                                        ((SpriteProvider) sceneObject).reset(17184);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "vd.A(" + (tileEntries != null ? "{...}" : "null") + ',' + skip + ')');
        }
    }

    public static CachedLocation acquireNode(int i) {
        try {
            acquireCalls++;
            // Any argument other than -21576 first clears shortBuffer and bitReverser through
            // releaseCaches(110), since 110 is at least 60. The argument also reaches
            // monotonicTime below as 21623 + i.
            if (i != -21576) {
                releaseCaches(110);
            }
            // ready requests are served first
            CachedLocation request = (CachedLocation) CachedLocation.queue.firstNode(true);
            if (request != null) {
                request.unlink((byte) -22);
                request.release(-31493);
                return request;
            }
            // delayed requests whose due time has passed; those without the top key bit are dropped
            do {
                request = (CachedLocation) DelayedRequests.delayedQueue.firstNode(true);
                if (request == null)
                    return null;
                // With ~ reversing order this reads dueTime > now. Only the head is looked at, so
                // if it is not due, null is returned even when later entries might be due.
                if (~request.getDueTime(-31416) < ~TimeClock.monotonicTime(21623 + i))
                    return null;
                request.unlink((byte) -22);
                request.release(-31493);
            } while (~(0x8000000000000000L & request.key) == -1L);
            return request;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "vd.B(" + i + ')');
        }
    }

    public static void releaseCaches(int i) {
        try {
            // Any i of 60 or more clears both shared fields; smaller values change nothing.
            if (i >= 60) {
                shortBuffer = null;
                bitReverser = null;
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "vd.E(" + i + ')');
        }
    }

    public IntNode() {
        /* empty */
    }

    /**
     * Stores the given index; the no-argument constructor leaves it at 0.
     */
    public IntNode(int i) {
        try {
            this.index = i;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "vd.<init>(" + i + ')');
        }
    }

    public static String encodeBase37(long base37, byte check) {
        try {
            encodeCalls++;
            // Taken together, the two ~ tests mean 0 < base37 < 6582952005840035281. Zero,
            // negatives and larger values give null.
            if (~base37 < -1L && ~base37 > -6582952005840035282L) {
                // A multiple of 37 has a zero lowest digit, which would become the last character,
                // so it is rejected.
                if (base37 % 37L == 0L)
                    return null;
                // Side effect: a check of 125 or less clears the shared bitReverser.
                if (check <= 125)
                    bitReverser = null;
                // count the base-37 digits
                int length = 0;
                for (long remaining = base37; ~remaining != -1L; length++)
                    remaining /= 37L;
                StringBuffer stringbuffer = new StringBuffer(length);
                // Digits come out least significant first and are reversed at the end. For 40: 40
                // - 37 * 1 = 3 gives base37Chars[3], then 1 gives base37Chars[1], so the text is
                // base37Chars[1] followed by base37Chars[3].
                while (base37 != 0L) {
                    long remainder = base37;
                    base37 /= 37L;
                    stringbuffer.append(CharTable.base37Chars[(int) (remainder - 37L * base37)]);
                }
                return stringbuffer.reverse().toString();
            }
            return null;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "vd.D(" + base37 + ',' + check + ')');
        }
    }
}
