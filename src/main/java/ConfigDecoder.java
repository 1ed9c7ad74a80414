/**
 * Holds a record decoded from a Stream as a list of opcode-tagged fields. decodeFields reads
 * opcode bytes until it meets a zero and hands each one to decodeField, which fills a label or one
 * of two parallel key/value table pairs. findValue and findAltValue then look up a char key in
 * those tables by linear scan, and scaleValues rewrites every stored value through
 * FlagUtil.combineFlags. The static methods work apart from the record: loadInterfaceIds copies
 * archive ids into static fields of other classes, setDefaults stores three values, and
 * writeHeader rebuilds the start of the outgoing packet buffer.
 */
public class ConfigDecoder extends CacheableNode {

    /**
     * Values from opcode 3, kept parallel by index to altCharKeys; decodeFields sets this to null
     * when its dummy is not 32768.
     */
    public int[] altValues;
    public static int scaleCount;
    public static int readCount;
    public static int defaultTimeout;
    /**
     * Values from opcode 2, kept parallel by index to charKeys.
     */
    public int[] intValues;
    public String label;

    public char[] charKeys;
    public char[] altCharKeys;

    public int findValue(char key, int flag) {
        try {
            findCount++;
            // Any flag other than -1 first runs a nested lookup of 'Z' whose result is dropped, so
            // findCount goes up twice for that call.
            if (flag != -1) {
                findValue('Z', -1);
            }

            if (intValues == null) {
                return -1;
            }

            // Linear scan bounded by intValues.length; charKeys has the same length when both
            // arrays come from opcode 2, and on duplicate keys the first match wins. A missing
            // table or a missing key gives -1.
            for (int i = 0; intValues.length > i; i++) {
                if (charKeys[i] == key) {
                    return intValues[i];
                }
            }

            return -1;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "oa.D(" + key + ',' + flag + ')');
        }
    }

    public void scaleValues(int dummy) {
        // Each entry in either table is replaced in place by FlagUtil.combineFlags with 32768, and
        // a null table is skipped.
        if (altValues != null) {
            for (int i = 0; i < altValues.length; i++) {
                altValues[i] = FlagUtil.combineFlags(altValues[i], 32768);
            }
        }
        scaleCount++;
        int check = -68 / ((dummy - 61) / 62);
        if (intValues != null) {
            for (int i = 0; ~intValues.length < ~i; i++) {
                intValues[i] = FlagUtil.combineFlags(intValues[i], 32768);
            }
        }
    }
    public void decodeField(int dummy, int opcode, Stream buffer) {
        try {
            // opcode 1: label, 2: key/value pairs, 3: alternate key/value pairs
            if (~opcode != -2) {
                // The test ~opcode == -3 holds only for opcode 2. The count byte sizes fresh
                // arrays, so a repeated opcode 2 replaces the earlier pairs.
                if (~opcode == -3) {
                    int count = buffer.readUnsignedByte(-123);
                    intValues = new int[count];
                    charKeys = new char[count];

                    for (int k = 0; k < count; k++) {
                        intValues[k] = buffer.readUnsignedShort((byte) 48);
                        byte b = buffer.readByte(false);
                        // A zero key byte maps to '\0' instead of going through the cp1252
                        // conversion.
                        charKeys[k] = ~b != -1 ? SequenceEffect.cp1252ToChar(b, 16) : '\0';
                    }
                } else if (opcode == 3) {
                    int count = buffer.readUnsignedByte(-31);
                    altCharKeys = new char[count];
                    altValues = new int[count];
                    for (int k = 0; k < count; k++) {
                        altValues[k] = buffer.readUnsignedShort((byte) 48);
                        byte b = buffer.readByte(false);
                        altCharKeys[k] = b == 0 ? '\0' : SequenceEffect.cp1252ToChar(b, 16);
                    }
                }
            } else {
                label = buffer.readString(false);
            }

            // Counted for every opcode, including ones no branch handles, which read nothing
            // further.
            readCount++;
            int i = 118 % ((-15 - dummy) / 57);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "oa.A(" + dummy + ',' + opcode + ',' + (buffer != null ? "{...}" : "null") + ')');
        }
    }

    public static int writeCount;

    public static void loadInterfaceIds(int flags, Archive archive) {
        try {
            SpriteIds.p11FullSprite = archive.getId("p11_full", (byte) -23);
            configLoadCount++;
            IconSprites.p12FullSprite = archive.getId("p12_full", (byte) -23);
            RoundTracker.roundCounter = archive.getId("b12_full", (byte) -23);
            SharedBuffers.pending = archive.getId("hitmarks", (byte) -23);
            HitbarConfig.defaultSprite = archive.getId("hitbar_default", (byte) -23);
            ViewBounds.timerbarDefault = archive.getId("timerbar_default", (byte) -23);
            PacketHandler.reservedB = archive.getId("headicons_pk", (byte) -23);
            // The second group of ids loads only when flags is -65 or lower; otherwise those
            // fields keep their previous values.
            if (flags <= -65) {
                LinkedNode.dirtyFlag = archive.getId("headicons_prayer", (byte) -23);
                ActorRenderer.hintHeadicons = archive.getId("hint_headicons", (byte) -23);
                SpareState.spareCounter = archive.getId("hint_mapmarkers", (byte) -23);
                LocationCache.sequenceCounter = archive.getId("mapflag", (byte) -23);
                ModeState.crossGroup = archive.getId("cross", (byte) -23);
                Stream.mapDots = archive.getId("mapdots", (byte) -23);
                ViewBounds.scrollbar = archive.getId("scrollbar", (byte) -23);
                RemoveState.removeCount = archive.getId("name_icons", (byte) -23);
                Entity.floorShadows = archive.getId("floorshadows", (byte) -23);
                ColorTween.tickA = archive.getId("compass", (byte) -23);
                SpareConfig.spareCounter = archive.getId("hint_mapedge", (byte) -23);
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "oa.B(" + flags + ',' + (archive != null ? "{...}" : "null") + ')');
        }
    }


    public static void setDefaults(int scrollY, int dummy, int scrollOffset, int offsetC) {
        ScrollState.scrollOffset = scrollOffset;
        ConnectionState.scrollY = scrollY;
        ModeConfig.offsetC = offsetC;
        setCount++;
        // defaultTimeout becomes 68 only when dummy is 75 or less; larger values leave it
        // unchanged.
        if (dummy <= 75) {
            defaultTimeout = 68;
        }
    }

    public static int configLoadCount;

    public int findAltValue(int dummy, char key) {
        try {
            lookupCount++;
            if (altValues == null) {
                return -1;
            }
            int i = -117 % ((dummy - -61) / 32);
            // Same scan as findValue over the alternate table; the test ~length < ~i means i <
            // length.
            for (i = 0; ~altValues.length < ~i; i++) {
                if (key == altCharKeys[i]) {
                    return altValues[i];
                }
            }
            return -1;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "oa.F(" + dummy + ',' + key + ')');
        }
    }

    public void decodeFields(int dummy, Stream buffer) {
        try {
            // Any dummy other than 32768 drops altValues first, so findAltValue returns -1 unless
            // opcode 3 appears again in this stream.
            if (dummy != 32768) {
                altValues = null;
            }

            do {
                int i = buffer.readUnsignedByte(-11);
                // An opcode of 0 ends the field list and is never passed to decodeField.
                if (~i == -1) {
                    break;
                }
                // With dummy 32768, decodeField receives 87, and its check (-15 - 87) / 57 = -1
                // gives 118 % -1 = 0.
                decodeField(dummy - 32681, i, buffer);
            } while (true);

            decodeCount++;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "oa.H(" + dummy + ',' + (buffer != null ? "{...}" : "null") + ')');
        }
    }

    public static void writeHeader(int secondShort, int secondByte, int firstByte, int dummy, int firstShort) {
        /* Resets the write buffer and writes a request header */
        writeCount++;
        // Setting the offset to 0 discards anything already queued; the bytes then go out in the
        // order 20, firstByte, secondByte, firstShort, secondShort.
        OutgoingPackets.outStream.offset = 0;
        OutgoingPackets.outStream.writeByte(20, (byte) -81);
        OutgoingPackets.outStream.writeByte(firstByte, (byte) -95);
        OutgoingPackets.outStream.writeByte(secondByte, (byte) -56);
        OutgoingPackets.outStream.writeShort(firstShort, false);
        OutgoingPackets.outStream.writeShort(secondShort, false);
        // The login bookkeeping is reset along with the header: result code -3, zero timeout
        // ticks, zero attempts and load state 1.
        LoginResult.resultCode = -3;
        CacheStore.timeoutTicks = 0;
        ModelCache2.loadState = 1;
        HostCycler.attempts = 0;
        // A dummy of -34 or higher rewrites the header with the fixed values 70, 97, 28 and 1
        // through a call with -35, which does not recurse again because -35 < -34.
        if (dummy >= -34) {
            writeHeader(1, 97, 70, -35, 28);
        }
    }

    public static int setCount;
    public static int decodeCount;
    public static int findCount;
    public static long lastTimestamp = -1;
    public static int lookupCount;
}
