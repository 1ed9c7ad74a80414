/**
 * Base class for doubly linked nodes. Each node has next and prev links and a long key, and unlink
 * and isLinked act on those links. The class also holds static helpers. They flag sequences,
 * decode a RectangleComponent from a Stream, reset a TreeNode subtree and null out shared static
 * references.
 */
public class Node {
	/** Counters that AmbientSound.resetAll sets back to zero. */
	public static int anInt2026;
	public static int anInt2028;
	public static int anInt2031;
	public static int anInt2033;
	public static int anInt2037;


	public static int lastOffset = 0;
	public static volatile boolean ready = false;
	public static BitReverser cache = new BitReverser(64);
	public Node next;
	public Node prev;
	public static Rasterizer2 rasterizer;
	public static Archive archive;
	public static int fillCallCount;
	public static int unlinkCallCount;
	public long key;
	public static int isLinkedCallCount;
	public static int decodeCallCount;
	public static int resetTreeCallCount;
	public static int lastArg;

	public static void markAllVisible(boolean flag) {
		try {
			fillCallCount++;
			if (flag) {
				lastOffset = -36;
			}
			// Same as i < 100, so flags 0 to 99 are set.
			for (int i = 0; ~i > -101; i++) {
				ClipRegion.sequenceFlags[i] = true;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "qf.VB(" + flag + ')');
		}
	}

	/**
	 * Does nothing for a node whose prev is null. Otherwise a non-null prev implies a non-null
	 * next, because next.prev is written without a check. Clearing both links afterwards makes
	 * isLinked report false.
	 */
	public void unlink(byte i) {
		try {
			unlinkCallCount++;
			if (prev != null) {
				prev.next = next;
				next.prev = prev;
				if (i != -22) {
					this.key = 82L;
				}
				prev = null;
				next = null;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "qf.QB(" + i + ')');
		}
	}

	/**
	 * The reads happen in argument order: four unsigned shorts, two mediums, then one unsigned
	 * byte. That order is the record layout, so reordering the arguments would misparse the
	 * stream.
	 */
	public static RectangleComponent decodeEntry(Stream stream, int i) {
		try {
			decodeCallCount++;
			if (i != -27179) {
				lastOffset = -34;
			}
			return new RectangleComponent(stream.readUnsignedShort(61), stream.readUnsignedShort(122),
					stream.readUnsignedShort(82), stream.readUnsignedShort(77), stream.readMedium(false),
					stream.readMedium(false), stream.readUnsignedByte(i + 27149));
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "qf.RB(" + ((stream != null ? "{...}" : "null")) + ',' + i + ')');
		}
	}

	public static void resetTree(TreeNode treeNode, byte i) {
		try {
			resetTreeCallCount++;
			if (treeNode.cacheEntry != null) {
				treeNode.cacheEntry.state = 0;
			}
			treeNode.dirty = false;
			// Children are visited only when i is -66 or less. The recursive call passes -125,
			// which also meets that test, so the whole subtree is reset. Siblings are fetched from
			// treeNode, the parent, not from the child.
			if (i <= -66) {
				TreeNode child = treeNode.firstChild();
				while (child != null) {
					resetTree(child, (byte) -125);
					child = treeNode.nextSibling();
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "qf.SB(" + ((treeNode != null ? "{...}" : "null")) + ',' + i + ')');
		}
	}

	public static int[][] levelPatterns = { { 0, 1, 2, 3 }, { 1, 2, 3, 0 },
			{ 1, 2, -1, 0 }, { 2, 0, -1, 1 }, { 0, 1, -1, 2 }, { 1, 2, -1, 0 },
			{ -1, 4, -1, 1 }, { -1, 1, 3, -1 }, { -1, 0, 2, -1 },
			{ 3, 5, 2, 0 }, { 0, 2, 5, 3 }, { 0, 2, 3, 5 }, { 0, 1, 2, 3 } };

	public boolean isLinked(byte i) {
		try {
			// Any i other than 35 returns false without checking the links.
			if (i != 35) {
				return false;
			}
			isLinkedCallCount++;
			if (prev != null) {
				return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "qf.UB(" + i + ')');
		}
	}

	public static void clearCaches(int i) {
		try {
			if (i != 3) {
				lastArg = 68;
			}
			// After this call, levelPatterns and cache are null, so code that reads them will
			// throw until they are set again.
			rasterizer = null;
			levelPatterns = null;
			archive = null;
			cache = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "qf.TB(" + i + ')');
		}
	}

	/** The compass sprite (archive group "compass", ConfigDecoder), drawn turned with the camera by OnDemandRequester.drawWidget (client code 1339). */
	public static Rasterizer2 spriteRenderer;
}
