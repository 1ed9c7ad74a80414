/**
 * Builds an experience table at class load and generates a cached, flat, three-ring disc model
 * fitted to another model's footprint. It also routes input and menu commands to other handlers
 * and nulls its static arrays on request. buildTexturedModel looks up a disc in
 * OpacitySettings.bitCache under a key made from the four colours and the style. It rebuilds the
 * disc when it is absent or when collisionMap.lookupColour returns non-zero, then sizes and places
 * the result of copy inside baseModel's X and Z extents, clipped to a box set by style and yaw.
 * processInputCommand and sendMenuAction only choose which downstream call to make from their
 * arguments. Each method rethrows runtime failures wrapped with its argument list.
 */
public class ExperienceTable {

    public static int[]   experienceTable  = new int[99];
    public static int     sessionState     = 2;
    public static int     callCount;
    public static int     connectionCallCount;
    public static int     inputCallCount;
    public static int     menuCallCount;
    public static int     tileCallCount;
    public static int[]   skillBoosts;
    public static int[]   skillLevels;
    public static String[] skillNames;

    static {
        skillLevels = new int[5];
        skillNames = new String[5];

        // Each level adds (int)(level + 300 * 2^(level / 7)) to a running total, and entry i is a
        // quarter of that total after level i + 1. Example: level 1 adds 332, so entry 0 is 83;
        // level 2 adds 367, giving a total of 699, so entry 1 is 174.
        int previousTotal = 0;
        for (int i = 0; i < 99; i++) {
            int level = i + 1;
            int delta = (int) ((double) level + 300.0D * Math.pow(2.0D, level / 7.0D));
            previousTotal += delta;
            experienceTable[i] = previousTotal / 4;
        }
    }

    public static Model buildTexturedModel(int colourA, CollisionMap collisionMap, int yaw, int colourB,
            Model baseModel, int heading, int textureId, int colourC, int flags, int colourD,
            boolean adjustForYaw, SequenceDefinition sequence, int scale, int offsetY, int style) {
        try {
            tileCallCount++;
            if (baseModel == null) {
                return null;
            }

            // vertexCount starts as 1031. With a sequence, that sequence's model flags are ORed in
            // and bit 0x200 is cleared. The value is what goes to lookupColour, getPixel,
            // createVertexBuffer and copy.
            int vertexCount = 1031;
            if (sequence != null) {
                vertexCount |= sequence.getModelFlags(-1, textureId, flags + 110, false);
                vertexCount &= ~0x200;
            }

            // Colours and style packed together as the shared cache key
            long cacheKey = style + ((colourD << -1304827344) - -(colourB << -1813372520))
                    + ((long) colourC << -1988910432)
                    - -((long) colourA << -588374672);

            Model generatedModel;
            // The lookup and the later put both lock on the cache object itself; the disc is built
            // without holding the lock.
            synchronized (OpacitySettings.bitCache) {
                generatedModel = (Model) OpacitySettings.bitCache.get(cacheKey, 0);
            }

            // A cached disc is reused only if lookupColour returns 0 for its flags. Otherwise
            // vertexCount is first replaced by getPixel's result and a new disc is built.
            if (generatedModel == null || collisionMap.lookupColour(generatedModel.getFlags(), vertexCount) != 0) {
                if (generatedModel != null) {
                    vertexCount = collisionMap.getPixel(vertexCount, generatedModel.getFlags());
                }

                // Higher styles get more segments per ring: styles 1 to 4 give 9, 12, 15 and 18,
                // and any other style gives 21.
                int segments;
                if (style == 1) {
                    segments = 9;
                } else if (style == 2) {
                    segments = 12;
                } else if (style == 3) {
                    segments = 15;
                } else if (style == 4) {
                    segments = 18;
                } else {
                    segments = 21;
                }

                int rings = 3;
                int[] ringRadius = { 64, 96, 128 };
                // Sized for the centre vertex plus one per ring segment, and for one triangle per
                // segment on the inner ring plus two on each outer ring. Example: style 2 gives 12
                // * 3 + 1 = 37 vertices and 3 * 24 - 12 = 60 triangles.
                ArchiveEntry entry = new ArchiveEntry(segments * rings + 1,
                        rings * (2 * segments) - segments, 0);
                int centerVertex = entry.addVertex(0, 0, 1, 0);

                int[][] vertexMap = new int[rings][segments];
                for (int ring = 0; ring < rings; ring++) {
                    int radiusX = ringRadius[ring];
                    int radiusY = ringRadius[ring];
                    for (int seg = 0; seg < segments; seg++) {
                        // The shift count reduces to 14, so angle = seg * 16384 / segments, spread
                        // evenly from 0 up to below 16384. With 12 segments, seg 3 lands at 4096.
                        int angle = (seg << 1444538158) / segments;
                        // Both products are shifted right by 15, the low five bits of each count;
                        // the radius of 64, 96 or 128 sets each ring's size.
                        vertexMap[ring][seg] = entry.addVertex(0, radiusX * TrigTables.sine[angle]
                                >> 1054179503, 1, TrigTables.cosine[angle] * radiusY >> 210574511);
                    }
                }

                for (int ring = 0; ring < rings; ring++) {
                    // blend and inv sum to 256 and set each ring's mix of the two colour pairs.
                    // With 3 rings, blend is 42, 128 and 213, so the inner ring leans toward
                    // colourD and colourC and the outer ring toward colourB and colourA.
                    int blend = (128 + ring * 256) / rings;
                    int inv = -blend + 256;
                    // Shifting right by 8 divides the weighted sum by 256, giving a value between
                    // colourD and colourB.
                    byte colourByte = (byte) (blend * colourB + inv * colourD >> 1287834152);
                    // Each packed colour component is interpolated separately between the two colours
                    short packedColour = (short) (((0xfc00 & colourC) * inv + blend * (0xfc00 & colourA) & 0xfc0000)
                            + (0x38000 & (colourA & 0x380) * blend + inv * (colourC & 0x380))
                            + (0x7f00 & inv * (0x7f & colourC) + (0x7f & colourA) * blend) >> -1024124184);

                    for (int last = 0; last < segments; last++) {
                        // The inner ring is a fan of triangles from the centre. Each outer segment
                        // forms a quad of two triangles with the previous ring, and (last + 1) %
                        // segments wraps the final segment back to index 0.
                        if (ring == 0) {
                            entry.addTriangle(centerVertex, packedColour, (byte) -1, colourByte,
                                    vertexMap[0][(last + 1) % segments], (short) -1,
                                    vertexMap[0][last], (byte) 1, true);
                        } else {
                            entry.addTriangle(vertexMap[ring - 1][last], packedColour, (byte) -1, colourByte,
                                    vertexMap[ring - 1][(last - -1) % segments], (short) -1,
                                    vertexMap[ring][(last + 1) % segments], (byte) 1, true);
                            entry.addTriangle(vertexMap[ring - 1][last], packedColour, (byte) -1, colourByte,
                                    vertexMap[ring][(last - -1) % segments], (short) -1,
                                    vertexMap[ring][last], (byte) 1, true);
                        }
                    }
                }

                // The finished disc is stored under the colour key and served to later calls with
                // the same colours and style.
                generatedModel = collisionMap.createVertexBuffer(entry, vertexCount, OnDemandRequester.lightingFlags, 64,
                        768);
                synchronized (OpacitySettings.bitCache) {
                    OpacitySettings.bitCache.put((byte) 13, generatedModel, cacheKey);
                }
            }

            // The disc is kept inside a square of half-size 64 * style - 1, e.g. 127 for style 2.
            // With adjustForYaw, each edge moves out by 128 within its yaw range: minX for 1024 <
            // yaw < 7168, minZ for yaw > 13312 or below 3072, maxZ for 5120 < yaw < 11264, and
            // maxX for 9216 < yaw < 15360.
            int bounds = 64 * style - 1;
            int minX = -bounds;
            int minZ = -bounds;
            int maxX = bounds;
            int maxZ = bounds;
            if (adjustForYaw) {
                if (yaw > 1024 && yaw < 7168) {
                    minX -= 128;
                }
                if (~yaw < -13313 || yaw < 3072) {
                    minZ -= 128;
                }
                if (yaw > 5120 && ~yaw > -11265) {
                    maxZ += 128;
                }
                if (~yaw < -9217 && ~yaw > -15361) {
                    maxX += 128;
                }
            }

            int baseMinX = baseModel.getMinX();
            int baseMaxX = baseModel.getMaxX();
            int baseMinZ = baseModel.getMinZ();
            int baseMaxZ = baseModel.getMaxZ();
            // Any non-zero flags returns null here, after the disc has already been looked up or
            // built and cached.
            if (flags != 0) {
                return null;
            }

            // Clips baseModel's X and Z extents to that square; ~minZ < ~baseMinZ means minZ >
            // baseMinZ. Example: style 1 with base extents -200 to 200 gives -63 to 63, so resize
            // gets half-widths of 63 and translate gets a centre of 0.
            if (maxX < baseMaxX) {
                baseMaxX = maxX;
            }
            if (~minZ < ~baseMinZ) {
                baseMinZ = minZ;
            }
            if (minX > baseMinX) {
                baseMinX = minX;
            }
            if (baseMaxZ > maxZ) {
                baseMaxZ = maxZ;
            }

            FlagEntryGroup textureDefinition = null;
            // The sequence's frameIds entry at textureId is split: its top 16 bits choose the
            // definition passed to applyFrame, and its low 16 bits become the frame id. If no
            // definition is found, the disc gets no frame applied.
            if (sequence != null) {
                textureId = sequence.frameIds[textureId];
                textureDefinition = MemoryResourceRequest.getInterface(textureId >> 1971251632, -16026);
                textureId &= 0xffff;
            }

            if (textureDefinition == null) {
                generatedModel = generatedModel.copy((byte) 3, vertexCount, true);
                generatedModel.resize((baseMaxX - baseMinX) / 2, 128, (baseMaxZ - baseMinZ) / 2);
                generatedModel.translate((baseMaxX + baseMinX) / 2, 0, (baseMaxZ + baseMinZ) / 2);
            } else {
                generatedModel = generatedModel.copy((byte) 3, vertexCount, true);
                generatedModel.resize((baseMaxX - baseMinX) / 2, 128, (baseMaxZ - baseMinZ) / 2);
                generatedModel.translate((baseMaxX + baseMinX) / 2, 0, (baseMaxZ + baseMinZ) / 2);
                generatedModel.applyFrame(textureId, textureDefinition, -28);
            }

            // Scale, rotation by heading and a vertical offset are applied in that order, each
            // skipped when zero; ~heading != -1 means heading != 0.
            if (scale != 0) {
                generatedModel.applyScale(scale);
            }
            if (~heading != -1) {
                generatedModel.rotate(heading);
            }
            if (offsetY != 0) {
                generatedModel.translate(0, offsetY, 0);
            }

            return generatedModel;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("af.C(").append(colourA).append(',').append(collisionMap != null ? "{...}" : "null")
                    .append(',').append(yaw).append(',').append(colourB).append(',')
                    .append(baseModel != null ? "{...}" : "null").append(',').append(heading).append(',').append(textureId)
                    .append(',').append(colourC).append(',').append(flags).append(',').append(colourD).append(',')
                    .append(adjustForYaw).append(',').append(sequence != null ? "{...}" : "null").append(',').append(scale)
                    .append(',').append(offsetY).append(',').append(style).append(')').toString());
        }
    }

    /**
     * When (53 - arg) / 43 is 0, i.e. arg from 11 to 95, the remainder throws ArithmeticException,
     * which is rethrown wrapped. Otherwise it returns false only while BitReverser.resetValue is 0
     * and SceneObjectDefinition.rotationCount is below 2.
     */
    public static boolean isConnectionReady(byte arg) {
        try {
            int check = -100 % ((53 - arg) / 43);
            connectionCallCount++;
            if (BitReverser.resetValue == 0 && SceneObjectDefinition.rotationCount < 2) {
                return false;
            }
            return true;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("af.B(").append(arg).append(')').toString());
        }
    }

    /**
     * Only type 2 does anything. The direct fill is chosen when mouseY is at least
     * SharedBuffers.viewportX, value is at most SharedBuffers.maxEntries, mouseButton is at least
     * GameApplet.clipTop and mouseX is at most RuntimeHelper.threshold. Any other case goes to
     * SocketStream.fillRegion. The two targets take the arguments in different orders.
     */
    public static void processInputCommand(int mouseButton, int mouseX, int type, int mouseY, int value, int y) {
        try {
            if (type == 2) {
                inputCallCount++;
                if (SharedBuffers.viewportX <= mouseY && SharedBuffers.maxEntries >= value
                        && ~mouseButton <= ~GameApplet.clipTop && mouseX <= RuntimeHelper.threshold) {
                    RegionFiller.fillRegionDirect(mouseY, mouseButton, y, value, false, mouseX);
                } else {
                    SocketStream.fillRegion(true, mouseButton, mouseX, mouseY, value, y);
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("af.E(").append(mouseButton).append(',').append(mouseX).append(',').append(type)
                    .append(',').append(mouseY).append(',').append(value).append(',').append(y).append(')').toString());
        }
    }

    /**
     * Maps level to an action code for ActionSender.sendAction with index and itemId: 1007 gives
     * 10, 1004 gives 11, 1011 gives 12, 1012 gives 13 and 1002 gives 14. Any other level sends
     * nothing. The call made for topX below 36 passes type 66, so processInputCommand returns
     * without acting.
     */
    public static void sendMenuAction(int level, int index, int itemId, int topX) {
        try {
            menuCallCount++;
            if (topX < 36) {
                processInputCommand(-52, -92, 66, -11, -83, 37);
            }

            if (level == 1007) {
                ActionSender.sendAction(10, index, itemId);
            } else if (~level != -1005) {
                if (level == 1011) {
                    ActionSender.sendAction(12, index, itemId);
                } else if (level == 1012) {
                    ActionSender.sendAction(13, index, itemId);
                } else if (~level == -1003) {
                    ActionSender.sendAction(14, index, itemId);
                }
            } else {
                ActionSender.sendAction(11, index, itemId);
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("af.D(").append(level).append(',').append(index).append(',').append(itemId)
                    .append(',').append(topX).append(')').toString());
        }
    }

    /**
     * The division throws for arg 6 to 104, where (55 - arg) / 50 is 0. By then skillNames and
     * skillBoosts are already null, but experienceTable and skillLevels are not.
     */
    public static void clearCaches(byte arg) {
        try {
            skillNames = null;
            skillBoosts = null;
            int check = -49 / ((55 - arg) / 50);
            experienceTable = null;
            skillLevels = null;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("af.A(").append(arg).append(')').toString());
        }
    }

    /**
     * The shift count's low five bits give 8, so this returns the top 24 bits as an unsigned
     * value: 0x12345678 gives 0x123456 and -1 gives 0xFFFFFF. A check other than 15 first nulls
     * experienceTable.
     */
    public static int unsignedShift(int value, byte check) {
        try {
            if (check != 15) {
                experienceTable = null;
            }
            callCount++;
            return value >>> 288941672;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("af.F(").append(value).append(',').append(check).append(')').toString());
        }
    }
}
