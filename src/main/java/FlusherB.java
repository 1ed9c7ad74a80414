/**
 * Keeps a set of static references and counters, and gives each instance two parallel int arrays
 * of one fixed capacity. The static methods release references or swap archives only when a mode
 * or code argument matches a given value. Each method wraps any RuntimeException through
 * ExceptionWrapper, with a label naming the call and its arguments. clearCaches takes each
 * holder's lock in turn, so the two caches are emptied one after the other, each under its own
 * lock.
 */
public class FlusherB {
    public int capacity;
    public int[] keys;
    public static int[] scratch = new int[32];
    public int[] values;
    public static int clearCount;
    public static BitReverser reverser = new BitReverser(64);
    public static String pendingLabel = null;
    public static int swapCount;
    public static int index;
    public static ActorList actors;
    public static GroundItems groundItems;
    public static int pendingId = -1;

    static {
        actors = new ActorList(64);
    }

    /* Public static utility/effect methods */
    public static void clearStatics(int mode) {
        try {
            // reverser is dropped on every call; the other four references are dropped only when
            // mode is exactly 20241.
            reverser = null;
            if (mode == 20241) {
                groundItems = null;
                pendingLabel = null;
                actors = null;
                scratch = null;
            }
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "ns.B(" + mode + ')');
        }
    }

    public static void clearCaches(byte code) {
        try {
            synchronized (ReverserHolderA.reverserA) {
                // Any code other than -13 returns while still holding the lock, so neither cache
                // is emptied and clearCount is not incremented.
                if (code != -13) {
                    return;
                }
                ReverserHolderA.reverserA.removeAll(0);
            }

            clearCount++;
            synchronized (ReverserHolderB.reverserB) {
                ReverserHolderB.reverserB.removeAll(0);
            }
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "ns.A(" + code + ')');
        }
    }

    public FlusherB(int size) {
        try {
            capacity = size;
            // Both arrays get the same length; a negative size makes the allocation throw, and
            // that exception is wrapped like any other RuntimeException.
            keys = new int[capacity];
            values = new int[capacity];
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "ns.<init>(" + size + ')');
        }
    }

    public static void setActiveBuffers(Archive primaryArchive, Archive secondaryArchive, int mode) {
        try {
            // Below 97 nothing changes, swapCount included; at or above it, both archive fields
            // are set together and swapCount counts the swap.
            if (mode >= 97) {
                ArchiveHolder.secondaryArchive = secondaryArchive;
                SessionConfig.primaryArchive = primaryArchive;
                swapCount++;
            }
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "ns.C(" + (primaryArchive != null ? "{...}" : "null") + ',' + (secondaryArchive != null ? "{...}" : "null") + ',' + mode + ')');
        }
    }
}
