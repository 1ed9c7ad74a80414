/**
 * The chat text Huffman code: built from one code length per byte value (the cache's "huffman"
 * file), it packs and unpacks the bytes of chat messages.
 */
public class Huffman {
	/** The chat code; set when the huffman file is loaded. */
	public static Huffman chat;
	public int[] codes;
	public byte[] lengths;
	/** Decoding tree: the child of each node for a 0 and a 1 bit (0: none), and the byte of each leaf (-1: inner node). */
	public int[] zeroChild;
	public int[] oneChild;
	public int[] leafValue;
	public int nodeCount;

	public Huffman(byte[] lengths) {
		int count = lengths.length;
		this.lengths = lengths;
		codes = new int[count];
		// next[l] is the lowest free code of length l, left-aligned in 32 bits. Codes go to the
		// byte values in order, each taking the lowest free code of its length.
		int[] next = new int[33];
		for (int value = 0; value < count; value++) {
			int length = lengths[value];
			if (length == 0) {
				continue;
			}
			int bit = 1 << 32 - length;
			int code = next[length];
			codes[value] = code;
			int after;
			if ((code & bit) != 0) {
				after = next[length - 1];
			} else {
				after = code | bit;
				for (int l = length - 1; l >= 1; l--) {
					int c = next[l];
					if (c != code) {
						break;
					}
					int b = 1 << 32 - l;
					if ((c & b) != 0) {
						next[l] = next[l - 1];
						break;
					}
					next[l] = c | b;
				}
			}
			next[length] = after;
			for (int l = length + 1; l <= 32; l++) {
				if (next[l] == code) {
					next[l] = after;
				}
			}
		}
		zeroChild = new int[64];
		oneChild = new int[64];
		leafValue = new int[64];
		leafValue[0] = -1;
		nodeCount = 1;
		for (int value = 0; value < count; value++) {
			int length = lengths[value];
			if (length == 0) {
				continue;
			}
			int node = 0;
			for (int l = 0; l < length; l++) {
				boolean one = (codes[value] & Integer.MIN_VALUE >>> l) != 0;
				int child = one ? oneChild[node] : zeroChild[node];
				if (child == 0) {
					child = newNode();
					if (one) {
						oneChild[node] = child;
					} else {
						zeroChild[node] = child;
					}
				}
				node = child;
			}
			leafValue[node] = value;
		}
	}

	public int newNode() {
		if (nodeCount == leafValue.length) {
			int size = nodeCount * 2;
			zeroChild = java.util.Arrays.copyOf(zeroChild, size);
			oneChild = java.util.Arrays.copyOf(oneChild, size);
			leafValue = java.util.Arrays.copyOf(leafValue, size);
		}
		leafValue[nodeCount] = -1;
		return nodeCount++;
	}

	/**
	 * Unpacks length bytes into dest from offset, reading the code from src at srcOffset; the
	 * number of bytes of src taken.
	 */
	public int decompress(byte[] src, int srcOffset, byte[] dest, int offset, int length) {
		if (length == 0) {
			return 0;
		}
		int node = 0;
		int end = offset + length;
		int pos = srcOffset;
		while (true) {
			byte b = src[pos];
			for (int bit = 7; bit >= 0; bit--) {
				node = (b >> bit & 1) != 0 ? oneChild[node] : zeroChild[node];
				int value = leafValue[node];
				if (value >= 0) {
					dest[offset++] = (byte) value;
					if (offset >= end) {
						return pos + 1 - srcOffset;
					}
					node = 0;
				}
			}
			pos++;
		}
	}
}
