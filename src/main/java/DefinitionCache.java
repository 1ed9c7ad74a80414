/**
 * Holds static lookup tables and loads definitions on demand. Both loaders first check an
 * in-memory cache keyed by id. On a miss they read the file from an archive, decode it and, when
 * that yields a result, store it under the same id, so later calls return the same object.
 * Alongside them sit a floor-rounding integer division, an in-place quicksort that reorders a
 * string array and a parallel short array together, and a method that drops the static tables. All
 * methods but getDefinition rethrow runtime failures wrapped with their argument list.
 */
public class DefinitionCache extends CacheBase {

    public static FlusherB             flusher;
    public static int                  baseX;
    public static int                  invalidId = -1;
    public static int          definitionCallCount;
    public static int          divCallCount;
    public static int          lastLoadedId;
    public static int          sortCallCount;
    public static HashTable definitionTable;
    /**
     * The particle affectors of kind 2 (applied to every emitter): their index in
     * OpacitySettings.viewBoundsArray by affector id, and how many there are.
     */
    public static HashTable sequenceTable = new HashTable(16);
    public static int typedCount;
    public static int[][][]    tileData;

    static {
        // clearTables later sets this table back to null.
        definitionTable = new HashTable(64);
        new ClanChatStrings("To use this item please login to a members' server.",
                "Du musst auf einer Mitglieder-Welt sein, um diesen Gegenstand zu benutzen.",
                "Veuillez vous connecter \u00e0 un serveur d'abonn\u00e9s pour utiliser cet objet.",
                "Acesse um servidor para membros para usar este objeto.");
    }

    /**
     * Decoded spot-animation (graphic) definitions by id.
     */
    public static BitReverser spotAnimationCache = new BitReverser(64);

    /**
     * The spot-animation definition with this id (group id >>> 8, file id & 0xff of the
     * spot-animation archive, GlobalState.extraArchive, set by ReferenceNode.initBuffers); an id without data gives a default definition, cached as well.
     */
    public static Definition getDefinition(int id, int guard) {
        // Example: id 300 reads group 1, file 44 (300 >>> 8 and 300 & 0xff).
        Definition definition = (Definition) spotAnimationCache.get(id, 0);
        if (definition != null) {
            return definition;
        }
        byte[] data = GlobalState.extraArchive.getFile((byte) 110, id >>> 8, id & 0xff);
        definition = new Definition();
        definition.id = id;
        if (data != null) {
            definition.decode(new Stream(data));
        }
        spotAnimationCache.put((byte) 13, definition, id);
        return definition;
    }

    /**
     * A cache hit returns with no side effect other than the call counter. On a miss, a category
     * other than -2 also drops flusher.
     */
    public static DefinitionRecord getCachedDefinition(int id, int category) {
        try {
            definitionCallCount++;

            DefinitionRecord definition = (DefinitionRecord) DefinitionCaches.recordCache.get(id, (byte) 123);
            if (definition != null) {
                return definition;
            }
            if (category != -2) {
                flusher = null;
            }

            byte[] data = DefinitionDecoder.archive.getFile((byte) 82, id, 0);
            // ~data.length >= -2 means a length of at most 1. Such data, like a missing file,
            // yields null and nothing is cached, so the archive is asked again on the next call.
            if (data == null || ~data.length >= -2) {
                return null;
            }

            // The decoder gets category XOR 0xffffa69c; for category -2 that is 22882.
            definition = RecordDecoder.decode(data, category ^ 0xffffa69c);
            DefinitionCaches.recordCache.put((byte) 63, definition, id);
            return definition;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("ii.C(").append(id).append(',').append(category).append(')').toString());
        }
    }

    /**
     * For a positive divisor the quotient is rounded toward negative infinity, unlike Java's /,
     * which truncates toward zero. A zero divisor throws ArithmeticException, which is rethrown
     * wrapped.
     */
    public static int divideUnsigned(byte flag, int value, int divisor) {
        try {
            divCallCount++;
            if (flag <= 37) {
                clearTables(-110);
            }
            // Java keeps only the low five bits of the shift count, here 31, so unsigned is the
            // sign bit: 1 for a negative value, 0 otherwise. Example: value -7, divisor 2 gives
            // (-7 + 1) / 2 = -3, then -1 + -3 = -4; value 7 gives 3.
            int unsigned = value >>> -472021121;
            return -unsigned + (value - -unsigned) / divisor;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("ii.A(").append(flag).append(',').append(value).append(',').append(divisor)
                    .append(')').toString());
        }
    }

    /**
     * Sorts keys[i..t] inclusive and moves hashes in step, so each hash stays with its key. A flag
     * below 76 does nothing; the recursive calls pass 82 and 98, so they always proceed. Example:
     * {"b","a","c"} with i 0 and t 2 first places pivot "a" at index 0, then sorts {"c","b"},
     * giving {"a","b","c"}.
     */
    public static void quickSortStrings(byte flag, String[] keys, int t, short[] hashes, int i) {
        try {
            if (flag >= 76) {
                sortCallCount++;
                // ~t < ~i means t > i, so a range of one or zero elements ends the recursion.
                if (~t < ~i) {
                    int selectIndex = (t + i) / 2;
                    int left = i;
                    // The middle element becomes the pivot and is parked at t during the
                    // partition.
                    String pivot = keys[selectIndex];
                    keys[selectIndex] = keys[t];
                    keys[t] = pivot;
                    short rememberedHash = hashes[selectIndex];
                    hashes[selectIndex] = hashes[t];
                    hashes[t] = rememberedHash;
                    for (int index = i; index < t; index++) {
                        // An element moves left of the pivot when the pivot is null, in which case
                        // every element moves. Otherwise it moves when it is non-null and
                        // compareTo gives a value below index & 1: strictly smaller on even
                        // indexes, smaller or equal on odd ones. Null keys never move left of a
                        // non-null pivot, so they end up after it.
                        if (pivot == null
                                || keys[index] != null && ~(index & 1) < ~keys[index].compareTo(pivot)) {
                            String temp = keys[index];
                            keys[index] = keys[left];
                            keys[left] = temp;
                            short tempHash = hashes[index];
                            hashes[index] = hashes[left];
                            hashes[left++] = tempHash;
                        }
                    }

                    // Puts the pivot at left, its final place, then recurses on each side without
                    // it.
                    keys[t] = keys[left];
                    keys[left] = pivot;
                    hashes[t] = hashes[left];
                    hashes[left] = rememberedHash;
                    quickSortStrings((byte) 82, keys, left - 1, hashes, i);
                    quickSortStrings((byte) 98, keys, t, hashes, left - -1);
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("ii.B(").append(flag).append(',').append(keys != null ? "{...}" : "null")
                    .append(',').append(t).append(',').append(hashes != null ? "{...}" : "null").append(',')
                    .append(i).append(')').toString());
        }
    }

    /**
     * With flag -1 it nulls flusher, tileData and definitionTable, so later readers of those
     * fields see null.
     */
    public static void clearTables(int flag) {
        try {
            flusher = null;
            tileData = null;
            if (flag != -1) {
                clearTables(98);
            }
            definitionTable = null;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("ii.D(").append(flag).append(')').toString());
        }
    }
}
