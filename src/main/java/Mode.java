/**
 * Reads one codebook from the bit stream that VorbisSound exposes and decodes entries from it. The
 * constructor reads the dimension count, entry count and per-entry code lengths, calls buildTree
 * to turn the lengths into a flat prefix tree, and then reads an optional value table into
 * vectors. decodeEntry consumes bits by walking tree until it reaches a leaf, and nextVector maps
 * the decoded entry to its row. Both work only after the constructor has run, and nextVector also
 * needs a lookup type above 0, since vectors is filled only then.
 */
public class Mode {

	public int entryCount;
	public int dimensions;
	/**
	 * A non-negative slot holds the index of the child reached by a 1 bit, the 0-bit child is the
	 * next slot, and a negative slot is a leaf.
	 */
	public int[] tree;
	public int[] multiplicands;
	public float[][] vectors;
	/**
	 * Length 0 marks an entry with no code, which buildTree leaves out of the tree.
	 */
	public int []codeLengths;

	public static int integerRoot(int value, int root) {
		// Starts one above the floating-point estimate and steps down while AbstractNode.intPow
		// for the guess exceeds value.
		int max = (int) Math.pow(value, 1.0 / root) + 1;
		while (AbstractNode.intPow(root, (byte) -15, max) > value) {
			max--;
		}

		return max;
	}

	public float[] nextVector() {
		return vectors[decodeEntry()];
	}

	// Walks the Huffman tree bit by bit; leaves hold the complemented entry index.
	public int decodeEntry() {
		int key = 0;
		while (tree[key] >= 0) {
			if (VorbisSound.readBit() != 0) {
				key = tree[key];
			} else {
				key += 1;
			}
		}
		return ~tree[key];
	}

	public void buildTree() {
		int[] tempEntries = new int[entryCount];
		// Indexed by code length 1 to 32, each slot holds the next free code of that length,
		// left-aligned so that its last bit is 1 << (32 - length).
		int[] prevEntryLeaves = new int[33];
		for (int i = 0; entryCount > i; i++) {
			int length = codeLengths[i];
			if (length != 0) {
				// Length 3 gives 1 << 29, the third bit from the top.
				int codeLeaf = 1 << 32 - length;
				int codeEntry = prevEntryLeaves[length];
				tempEntries[i] = codeEntry;
				int maxCodeLen = 0;
				// When the code's last bit is clear, its successor sets that bit, and shorter
				// lengths still holding the same prefix advance as well.
				if ((codeEntry & codeLeaf) == 0) {
					int nextCodeLen = length - 1;
					for (maxCodeLen = codeEntry | codeLeaf; nextCodeLen >= 1; nextCodeLen--) {
						int nextEntry = prevEntryLeaves[nextCodeLen];
						if (nextEntry != codeEntry) {
							break;
						}
						int nextLeaf = 1 << 32 - nextCodeLen;
						if ((nextEntry & nextLeaf) != 0) {
							prevEntryLeaves[nextCodeLen] = prevEntryLeaves[nextCodeLen - 1];
							break;
						}
						prevEntryLeaves[nextCodeLen] = nextEntry | nextLeaf;
					}
				} else {
					maxCodeLen = prevEntryLeaves[length - 1];
				}
				prevEntryLeaves[length] = maxCodeLen;

				// Longer lengths that pointed at the code just taken move on to its successor, so
				// no later code has it as a prefix.
				for (int nextCodeLen = length + 1; nextCodeLen <= 32; nextCodeLen++) {
					int nextEntry = prevEntryLeaves[nextCodeLen];
					if (nextEntry == codeEntry) {
						prevEntryLeaves[nextCodeLen] = maxCodeLen;
					}
				}
			}
		}
		tree = new int[8];
		int currSize = 0;
		for (int entry = 0; entry < entryCount; entry++) {
			int codeLen = codeLengths[entry];
			if (codeLen != 0) {
				int code = tempEntries[entry];
				int currNode = 0;
				for (int i = 0; codeLen > i; i++) {
					int mask = Integer.MIN_VALUE >>> i;
					if ((code & mask) != 0) {
						// A value of 0 marks an unallocated child, because slot 0 is the root and
						// is never a child. A new subtree starts at currSize, one past the highest
						// slot used so far.
						if (tree[currNode] == 0) {
							tree[currNode] = currSize;
						}
						currNode = tree[currNode];
					} else {
						currNode++;
					}
					if (currNode >= tree.length) {
						int[] newTree = new int[tree.length * 2];
						for (int copyIndex = 0; tree.length > copyIndex; copyIndex++) {
							newTree[copyIndex] = tree[copyIndex];
						}
						tree = newTree;
					}
					mask >>>= 1;
				}
				tree[currNode] = ~entry;
				if (currNode >= currSize) {
					currSize = currNode + 1;
				}
			}
		}
	}

	public Mode() {
		VorbisSound.readBits(24);
		dimensions = VorbisSound.readBits(16);
		entryCount = VorbisSound.readBits(24);
		codeLengths = new int[entryCount];
		boolean ordered = VorbisSound.readBit() != 0;
		int codeLength;
		int index;
		// Ordered lengths come in runs that share one length, starting at a 5-bit value plus one
		// and rising by one per run.
		if (ordered) {
			index = 0;
			codeLength = VorbisSound.readBits(5) + 1;
			while (index < entryCount) {
				int runLength = VorbisSound.readBits(HashTables.log2(entryCount
						- index, -257));
				for (int run = 0; run < runLength; run++)
					codeLengths[index++] = codeLength;
				codeLength++;
			}
		} else {
			// In sparse mode a flag bit comes before each length, and a clear flag gives length 0.
			boolean sparse = VorbisSound.readBit() != 0;
			for (index = 0; index < entryCount; index++) {
				if (!sparse || VorbisSound.readBit() != 0)
					codeLengths[index] = VorbisSound.readBits(5) + 1;
				else
					codeLengths[index] = 0;
			}
		}
		buildTree();
		int lookupType = VorbisSound.readBits(4);
		if (lookupType > 0) {
			float minValue = VorbisSound.unpackFloat(VorbisSound.readBits(32));
			float increment = VorbisSound.unpackFloat(VorbisSound.readBits(32));
			int bits = VorbisSound.readBits(4) + 1;
			boolean sequencyValueBits = VorbisSound.readBit() != 0;
			int valueCount;
			// Type 1 reads integerRoot(entryCount, dimensions) values shared by all entries, while
			// type 2 reads one value per entry and dimension.
			if (lookupType == 1)
				valueCount = integerRoot(entryCount, dimensions);
			else
				valueCount = entryCount * dimensions;
			multiplicands = new int[valueCount];
			for (int valueIndex = 0; valueIndex < valueCount; valueIndex++) {
				multiplicands[valueIndex] = VorbisSound.readBits(bits);
			}
			vectors = new float[entryCount][dimensions];
			if (lookupType == 1) {
				for (int entry = 0; entry < entryCount; entry++) {
					float current = 0.0F;
					int divisor = 1;
					for (int dimension = 0; dimension < dimensions; dimension++) {
						// Dimension d uses digit d of entry written in base valueCount. For
						// example, with valueCount 3, entry 5 gives offsets 2 and then 1.
						int offset = (entry / divisor % valueCount);
						float vector = multiplicands[offset] * increment
								+ minValue + current;
						vectors[entry][dimension] = vector;
						// With the flag set, each value adds the previous one, so the vector holds
						// running sums.
						if (sequencyValueBits)
							current = vector;
						divisor *= valueCount;
					}
				}
			} else {
				for (int entry = 0; entry < entryCount; entry++) {
					float current = 0.0F;
					int offset = entry * dimensions;
					for (int dimension = 0; dimension < dimensions; dimension++) {
						float vector = multiplicands[offset] * increment
								+ minValue + current;
						vectors[entry][dimension] = vector;
						if (sequencyValueBits)
							current = vector;
						offset++;
					}
				}
			}
		}
	}
}
