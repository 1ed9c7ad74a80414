/**
 * Walks every node of a HashTable bucket by bucket, and holds static helpers and caches. firstNode
 * resets the bucket cursor and nextNode then returns nodes in bucket order, with currentNode and
 * iterationIndex as the shared cursor, so firstNode must come before the first nextNode of a pass.
 * toSentenceCase recases text by sentence, decodeRecord reads a MapArea and its sections from an
 * archive file, and clearCaches drops the static tables, including the directions table set by the
 * static initializer.
 */
public class NodeIterator {

	public HashTable hashTable;

	public static long timestamp = 0L;

	public static int[][][] cache3d;
	public static int[][] directions;
	public static int[] cache;
	/** The title screen's logo sprite (InvertTextureOp loads it and centres it). */
	public static Rasterizer2 logo;

	/**
	 * Next node to return within bucket iterationIndex - 1; reaching that bucket's head means the
	 * bucket is done.
	 */
	public Node currentNode;

	/**
	 * Count of buckets already entered; 0 means no bucket has been entered yet.
	 */
	public int iterationIndex = 0;

	public static int capitaliseCalls;
	public static int firstNodeCalls;
	public static int nextNodeCalls;
	public static short sentinel;
	public static int loadRecordCalls;

	public static Rasterizer2 rasterizer;

	/**
	 * Each char is recased from the state left by the one before it: in 'hELLO. wORLD' the 'h' and
	 * 'w' (state 2) go through SourceHolder.toTitleCase and the other letters are lowercased;
	 * after any other separator a letter changes only if already uppercase. A false clear first
	 * calls clearCaches(98).
	 */
	public static String toSentenceCase(boolean clear, String text) {
		try {
			capitaliseCalls++;
			if (!clear) {
				clearCaches(98);
			}
			int length = text.length();
			char[] chars = new char[length];
			// 0: inside a word, 1: after a separator, 2: at the start of a sentence
			int state = 2;
			for (int index = 0; index < length; index++) {
				char ch = text.charAt(index);
				if (~state != -1) {
					if (state == 2 || Character.isUpperCase(ch)) {
						ch = SourceHolder.toTitleCase((byte) 80, ch);
					}
				} else {
					ch = Character.toLowerCase(ch);
				}
				if (!Character.isLetter(ch)) {
					// ~ch == -64 is ch == '?'.
					if (ch == '.' || ~ch == -64 || ch == '!') {
						state = 2;
					} else if (Character.isSpaceChar(ch)) {
						if (state != 2) {
							state = 1;
						}
					} else {
						state = 1;
					}
				} else {
					state = 0;
				}
				chars[index] = ch;
			}
			return new String(chars);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					(new StringBuilder()).append("bl.B(").append(clear).append(',').append(
							text != null ? "{...}"
									: "null").append(')').toString());
		}
	}

	/**
	 * The call with mode -110 returns null without moving, since the index is 0 and -110 is at
	 * least -117; the first node comes from the -119 call.
	 */
	public Node firstNode(int mode) {
		try {
			iterationIndex = 0;
			if (mode >= -72)
				nextNode((byte) -110);
			firstNodeCalls++;
			return nextNode((byte) -119);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("bl.E(").append(mode)
					.append(')').toString());
		}
	}

	public static void clearCaches(int code) {
		try {
			directions = null;
			if (code != 8) {
				directions = null;
			}
			cache = null;
			cache3d = null;
			rasterizer = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("bl.C(").append(code)
					.append(')').toString());
		}
	}

	/**
	 * key must make (key - 53) / 60 non-zero: keys -6 to 112 divide by zero and the
	 * ArithmeticException is rethrown wrapped. The record is two strings, two ints, a byte that is
	 * true only when 1, two unsigned bytes, then a count byte of sections, each an unsigned byte
	 * and eight unsigned shorts.
	 */
	public static MapArea decodeRecord(int key, int id, int index, Archive archive) {
		try {
			loadRecordCalls++;
			int unused = 10 / ((key - 53) / 60);
			Stream stream = new Stream(archive.getFile((byte) 62, index, id));
			MapArea regionData = new MapArea(id, stream.readString(false), stream.readString(false),
					stream.readInt(3641), stream.readInt(3641), ~stream.readUnsignedByte(-5) == -2,
					stream.readUnsignedByte(-122), stream.readUnsignedByte(-112));
			int count = stream.readUnsignedByte(-72);
			for (int entry = 0; entry < count; entry++) {
				regionData.list.addLast((byte) 121,
						new MapSection(stream.readUnsignedByte(-34), stream.readUnsignedShort((byte) 48),
								stream.readUnsignedShort((byte) 48), stream.readUnsignedShort((byte) 48),
								stream.readUnsignedShort((byte) 48), stream.readUnsignedShort((byte) 48),
								stream.readUnsignedShort((byte) 48), stream.readUnsignedShort((byte) 48),
								stream.readUnsignedShort((byte) 48)));
			}
			regionData.recalculateBounds(-15044);
			return regionData;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					(new StringBuilder()).append("bl.A(").append(key).append(',').append(id).append(',').append(index)
							.append(',').append(archive != null ? "{...}" : "null").append(')').toString());
		}
	}

	/**
	 * Within a bucket it hands back currentNode and advances; once back at the bucket's head it
	 * scans forward for the next non-empty bucket, returning null after the last. A mode of -117
	 * or more returns null instead of entering a new bucket.
	 */
	public Node nextNode(byte mode) {
		try {
			nextNodeCalls++;
			if (iterationIndex > 0 && hashTable.buckets[iterationIndex - 1] != currentNode) {
				Node node = currentNode;
				currentNode = node.next;
				return node;
			}
			if (mode >= -117)
				return null;
			Node node;
			// each bucket head is a sentinel; skip buckets whose list is empty
			do {
				if (hashTable.size <= iterationIndex)
					return null;
				node = hashTable.buckets[iterationIndex++].next;
			} while (hashTable.buckets[iterationIndex - 1] == node);
			currentNode = node.next;
			return node;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper
					.wrap(runtimeexception, (new StringBuilder()).append("bl.D(").append(mode).append(')')
							.toString());
		}
	}

	public NodeIterator(HashTable hashTable) {
		try {
			this.hashTable = hashTable;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper
					.wrap(runtimeexception, (new StringBuilder()).append("bl.<init>(")
							.append(hashTable != null ? "{...}" : "null").append(')').toString());
		}
	}

	static {
		// Rows hold three to six entries; clearCaches sets this table to null.
		directions = (new int[][] { { 2, 4, 6, 0 }, { 0, 2, 4, 6 }, { 0, 2, 4 }, { 4, 0, 2 }, { 2, 4, 0 },
				{ 0, 2, 4 }, { 6, 0, 1, 2, 4, 5 }, { 0, 4, 7, 6 }, { 4, 7, 6, 0 }, { 0, 8, 6, 2, 9, 4 },
				{ 2, 9, 4, 0, 8, 6 }, { 2, 11, 4, 6, 10, 0 }, { 2, 4, 6, 0 } });
		sentinel = 32767;
	}

	/** Indices dropped with the scene buffers (EffectFilter); no code fills them. */
	public static int[] indices;
}
