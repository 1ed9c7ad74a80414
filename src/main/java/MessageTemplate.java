/**
 * Holds a text template decoded from archive data: literal text pieces, plus one type id and one
 * group of parameter values for each placeholder. lookupEntry loads templates from the static
 * archive and caches them by id, and decode feeds opcode records to decodeOpcode until a zero
 * byte. readText builds a string by interleaving the pieces with values read from a stream, each
 * sized and formatted by its type id, while encode writes values out using per-type sizes.
 * setCached must supply the archive before an uncached id is looked up. addToScene is a separate
 * static routine that records a scene entry in a per-tile map over every plane and tile its radius
 * covers.
 */
public class MessageTemplate extends CacheableNode {
    /**
     * One parameter array per placeholder, sized from OpacitySettings.sizeTable for that
     * placeholder's type id.
     */
    public int[][] groupValues;
    /**
     * Text pieces around the placeholders; readText expects one more piece than there are ids.
     */
    public String[] names;
    public static int applyCount;
    public static int decodeEndCount;
    public static Archive archive;
    public static int describeCount;
    public static int getIdCount;
    /**
     * Cleared by opcode 4.
     */
    public boolean enabled = true;
    public static int getValueCount;
    public static int setCachedCount;
    public int[] ids;
    public static int defaultCount = 0;
    public static int unusedCount;
    public static int countCalls;
    public static int decodeOpcodeCount;
    public int[] scales;
    public static int scaleCount;
    public static int joinCount;
    /**
     * Decoded templates by id. Ids from 32768 up are the second range: their response ids are
     * marked with the same bit by scaleValues.
     */
    public static BitReverser cache = new BitReverser(64);

    /**
     * When the archive has no data, a default template with null arrays is still built and cached,
     * so later lookups of that id never read the archive again.
     */
    public static MessageTemplate lookupEntry(int guard, int id) {
        MessageTemplate template = (MessageTemplate) cache.get(id, 0);
        if (template != null)
            return template;
        // Ids from 32768 up read from group 1 and the rest from group 0, with the low 15 bits as
        // the file; for example, id 32770 reads file 2 of group 1.
        byte[] data = MessageTemplate.archive.getFile((byte) 110, id >= 32768 ? 1 : 0, id & 0x7fff);
        template = new MessageTemplate();
        if (data != null)
            template.decode(new Stream(data), (byte) 25);
        if (id >= 32768)
            template.scaleValues(-1);
        cache.put((byte) 13, template, id);
        return template;
    }

    /**
     * A guard below 102 returns null without reading the stream. Each placeholder reads its value
     * with the size that ReadSizeTable gives for its type id, so the stream must hold the values
     * in placeholder order.
     */
    public String readText(Stream stream, int guard) {
        try {
            describeCount++;
            if (guard < 102) {
                return null;
            }
            StringBuffer stringbuffer = new StringBuffer(80);
            if (ids != null) {
                for (int index = 0; index < ids.length; index++) {
                    stringbuffer.append(names[index]);
                    // With names {"Hi ", "!"} and one id, the result is "Hi " followed by the
                    // formatted value, then "!".
                    stringbuffer.append((ValueFormatter.format(ids[index], (byte) -123, groupValues[index],
                            stream.readValue((byte) 85, ReadSizeTable.sizes[ids[index]]))));
                }
            }
            // The final piece closes the text, so names must be non-empty even when ids is null.
            stringbuffer.append(names[-1 + names.length]);
            return stringbuffer.toString();
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception,
                    new StringBuilder("fo.D(").append(stream != null ? "{...}" : "null").append(',').append(guard)
                    .append(')').toString());
        }
    }

    /**
     * Opcode 1 sets the pieces, 2 the scales, 3 the ids with their groups, and 4 disables the
     * template; any other opcode reads nothing but is still counted.
     */
    public void decodeOpcode(int opcode, byte guard, Stream stream) {
        if (opcode == 1) {
            names = Compression.split(1, stream.readString(false), '<');
        } else if (~opcode == -3) {
            int count = stream.readUnsignedByte(guard ^ 0xffffffe3);
            scales = new int[count];
            // ~count < ~index is the same test as index < count.
            for (int index = 0; ~count < ~index; index++) {
                scales[index] = stream.readUnsignedShort((byte) 48);
            }
        } else if (~opcode == -4) {
            int count = stream.readUnsignedByte(-103);
            ids = new int[count];
            groupValues = new int[count][];
            for (int index = 0; ~index > ~count; index++) {
                int type = stream.readUnsignedShort((byte) 48);
                ids[index] = type;
                // The group length depends on the type just read, so each placeholder's parameter
                // count comes from the table rather than from the stream.
                groupValues[index] = new int[(OpacitySettings.sizeTable[type])];
                for (int paramIndex = 0; paramIndex < (OpacitySettings.sizeTable[type]); paramIndex++)
                    groupValues[index][paramIndex] = stream.readUnsignedShort((byte) 48);
            }
        } else if (opcode == 4)
            enabled = false;
        decodeOpcodeCount++;
        // decode always passes 68, so it never reaches this call, which drops ids through
        // count(false).
        if (guard != 68)
            count(false);
    }

    /**
     * Writes one value per placeholder, stopping at whichever of ids and values is shorter. The
     * size comes from WriteSizeTable for the placeholder's type id, and a size of zero or less
     * writes nothing for that index.
     */
    public void encode(int guard, Stream stream, int[] values) {
        try {
            applyCount++;
            if (ids != null) {
                if (guard != 12192)
                    ids = null;
                for (int index = 0; index < ids.length && index < values.length; index++) {
                    int size = (WriteSizeTable.sizes[(getId(index, (byte) -77))]);
                    if (size > 0)
                        stream.writeValue(guard ^ 0xffffd07d, size, values[index]);
                }
            }
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception,
                    new StringBuilder("fo.L(").append(guard).append(',').append(stream != null ? "{...}" : "null")
                    .append(',').append(values != null ? "{...}" : "null").append(')').toString());
        }
    }

    /**
     * With keep true, returns the placeholder count, or 0 when no ids were decoded.
     */
    public int count(boolean keep) {
        try {
            countCalls++;
            if (ids == null)
                return 0;
            if (!keep)
                ids = null;
            return ids.length;
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, new StringBuilder("fo.I(").append(keep).append(')').toString());
        }
    }

    /**
     * Only a guard below -58 drops the archive; lookupEntry then needs setCached again for ids
     * that are not yet cached.
     */
    public static void clearCached(byte guard) {
        try {
            if (guard < -58)
                archive = null;
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, new StringBuilder("fo.K(").append(guard).append(')').toString());
        }
    }

    /**
     * Stores the archive that lookupEntry reads template files from.
     */
    public static void setCached(Archive archive, int guard) {
        try {
            MessageTemplate.archive = archive;
            if (guard > -108)
                addToScene(null);
            setCachedCount++;
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception,
                    new StringBuilder("fo.C(").append(archive != null ? "{...}" : "null").append(',').append(guard)
                    .append(')').toString());
        }
    }

    /**
     * Returns -1 when ids is null or the index lies outside 0 to ids.length - 1.
     */
    public int getId(int index, byte seed) {
        try {
            getIdCount++;
            int ignored = -57 / ((seed - -29) / 45);
            // ~index > -1 means index < 0, and ~ids.length >= ~index means index >= ids.length.
            if (ids == null || ~index > -1 || ~ids.length >= ~index)
                return -1;
            return ids[index];
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception,
                    new StringBuilder("fo.F(").append(index).append(',').append(seed).append(')').toString());
        }
    }

    /**
     * Only a guard of -1 has any effect; it runs each scale through CharConfig.combineFlags with
     * 32768.
     */
    public void scaleValues(int guard) {
        try {
            if (guard == -1) {
                if (scales != null) {
                    for (int index = 0; ~scales.length < ~index; index++)
                        scales[index] = CharConfig.combineFlags(scales[index], 32768);
                }
                scaleCount++;
            }
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, new StringBuilder("fo.H(").append(guard).append(')').toString());
        }
    }

    /**
     * Joins the pieces with "..." between them, so {"a", "b", "c"} gives "a...b...c"; capacity
     * only sizes the buffer.
     */
    public String joinNames(int capacity) {
        try {
            joinCount++;
            StringBuffer stringbuffer = new StringBuffer(capacity);
            if (names == null)
                return "";
            stringbuffer.append(names[0]);
            for (int index = 1; ~names.length < ~index; index++) {
                stringbuffer.append("...");
                stringbuffer.append(names[index]);
            }
            return stringbuffer.toString();
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, new StringBuilder("fo.A(").append(capacity).append(')').toString());
        }
    }

    /**
     * Reads opcodes until a zero byte ends the record.
     */
    public void decode(Stream stream, byte seed) {
        try {
            while (true) {
                int opcode = stream.readUnsignedByte(-35);
                if (opcode == 0)
                    break;
                decodeOpcode(opcode, (byte) 68, stream);
            }
            decodeEndCount++;
            int ignored = 45 % ((seed - -28) / 53);
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception,
                    new StringBuilder("fo.E(").append(stream != null ? "{...}" : "null").append(',').append(seed)
                    .append(')').toString());
        }
    }

    public static void addToScene(SceneEntry entry) {
        // The slot number is stored in a tile byte after the increment, so it runs from 1 to 255,
        // and a zero byte can mean a free place.
        if (SceneCounters.reservedA < 255) {
            SceneObjectArray.entries[SceneCounters.reservedA] = entry;
            TileEntryMap.entryFlags[SceneCounters.reservedA] = false;
            SceneCounters.reservedA++;
            // The plane range starts at the entry's own plane and widens down to 0 or up to
            // PlaneConfig.lastState - 1 when the flags ask for it.
            int firstPlane = entry.plane;
            if (entry.allPlanesBelow)
                firstPlane = 0;
            int lastPlane = entry.plane;
            if (entry.allPlanesAbove)
                lastPlane = PlaneConfig.lastState - 1;
            for (int plane = firstPlane; plane <= lastPlane; plane++) {
                int offset = 0;
                // Fine coordinates use 128 units per tile, and the ±64 rounds the edges to the
                // nearest tile; fineX 1000 with radius 300 gives minX (764 >> 7) = 5 and maxX
                // (1236 >> 7) = 9.
                int minX = entry.fineX - entry.radius + 64 >> 7;
                if (minX < 0) {
                    // Columns clipped off the left still advance offset, so the rowSpans entry for
                    // the first column kept is the one that matches it.
                    offset -= minX;
                    minX = 0;
                }
                int maxX = entry.fineX + entry.radius - 64 >> 7;
                // sceneHeight bounds both axes here, just as it bounds y below.
                if (maxX >= MapHeight.sceneHeight)
                    maxX = MapHeight.sceneHeight - 1;
                for (int x = minX; x <= maxX; x++) {
                    int packed = entry.rowSpans[offset++];
                    // Each rowSpans value packs a row start, relative to the radius edge, above
                    // the low byte and a row count in the low byte; 0x0203 covers 3 rows starting
                    // 2 rows in.
                    int minY = (entry.fineY - entry.radius + 64 >> 7) + (packed >>> 8);
                    int maxY = minY + (packed & 0xff) - 1;
                    if (minY < 0)
                        minY = 0;
                    if (maxY >= MapHeight.sceneHeight)
                        maxY = MapHeight.sceneHeight - 1;
                    for (int y = minY; y <= maxY; y++) {
                        // each tile holds up to four entry numbers, one per byte; the first free byte is used
                        int tileFlags = TileEntryMap.tileEntries[plane][y][x];
                        if ((tileFlags & 255) == 0) {
                            TileEntryMap.tileEntries[plane][y][x] = tileFlags
                                    | SceneCounters.reservedA;
                        } else if ((tileFlags & 65280) == 0) {
                            TileEntryMap.tileEntries[plane][y][x] = tileFlags
                                    | SceneCounters.reservedA << 8;
                        } else if ((tileFlags & 16711680) == 0) {
                            TileEntryMap.tileEntries[plane][y][x] = tileFlags
                                    | SceneCounters.reservedA << 16;
                        } else if ((tileFlags & -16777216) == 0) {
                            TileEntryMap.tileEntries[plane][y][x] = tileFlags
                                    | SceneCounters.reservedA << 24;
                        }
                    }
                }
            }
        }
    }

    /**
     * With skip true, returns -18 without counting the call. Otherwise it returns -1 when ids or
     * the group is null or either index is out of range, and the stored parameter value when both
     * are in range.
     */
    public int getGroupValue(int index, boolean skip, int subIndex) {
        try {
            if (skip)
                return -18;
            getValueCount++;
            if (ids == null || ~index > -1 || ~index <= ~ids.length)
                return -1;
            if (groupValues[index] == null || ~subIndex > -1 || ~groupValues[index].length >= ~subIndex)
                return -1;
            return groupValues[index][subIndex];
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception,
                    new StringBuilder("fo.G(").append(index).append(',').append(skip).append(',').append(subIndex)
                    .append(')').toString());
        }
    }
}
