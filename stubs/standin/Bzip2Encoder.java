/*
 * STAND-IN: not part of the game. The stand-in update server's own bzip2 compressor, for the
 * groups it serves bzip2-compressed (container compression 1, which the client unpacks with
 * Bzip2Decoder).
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.PriorityQueue;

/**
 * A plain bzip2 compressor: the stream the client's Archive.unpackContainer hands to
 * Bzip2Decoder, that is a bzip2 stream without its 4-byte "BZh1" header. The data goes in blocks of
 * at most {@link #BLOCK} bytes after the first run-length step (the decoder holds 100000); each
 * block is the run-length step (4 to 255 equal bytes: 4 of them and the count less 4), the
 * Burrows-Wheeler transform (rotations sorted by prefix doubling), move-to-front with the zero runs
 * written as RUNA/RUNB, and one Huffman code (lengths at most 17) sent as two equal tables, every
 * 50 symbols selecting the first. Block and stream CRCs as bzip2 computes them.
 */
public final class Bzip2Encoder {
	/** The most bytes of a block after the run-length step. */
	public static final int BLOCK = 90000;
	static final int RUNA = 0;
	static final int RUNB = 1;
	static final int[] CRC_TABLE = new int[256];
	static {
		for (int i = 0; i < 256; i++) {
			int c = i << 24;
			for (int k = 0; k < 8; k++) {
				c = (c & 0x80000000) != 0 ? c << 1 ^ 0x04c11db7 : c << 1;
			}
			CRC_TABLE[i] = c;
		}
	}

	private Bzip2Encoder() {
	}

	/** The bzip2 stream of data, without the "BZh1" header. */
	public static byte[] compress(byte[] data) {
		Bits out = new Bits();
		int combined = 0;
		int pos = 0;
		byte[] block = new byte[BLOCK + 5];
		while (pos < data.length) {
			int n = 0;
			int crc = -1;
			while (pos < data.length && n < BLOCK) {
				int b = data[pos] & 0xff;
				int run = 1;
				while (run < 255 && pos + run < data.length && (data[pos + run] & 0xff) == b) {
					run++;
				}
				for (int i = 0; i < run; i++) {
					crc = crc << 8 ^ CRC_TABLE[(crc >>> 24 ^ b) & 0xff];
				}
				for (int i = 0; i < Math.min(run, 4); i++) {
					block[n++] = (byte) b;
				}
				if (run >= 4) {
					block[n++] = (byte) (run - 4);
				}
				pos += run;
			}
			crc = ~crc;
			combined = (combined << 1 | combined >>> 31) ^ crc;
			writeBlock(out, block, n, crc);
		}
		out.write(24, 0x177245);
		out.write(24, 0x385090);
		out.write(32, combined);
		return out.finish();
	}

	static void writeBlock(Bits out, byte[] block, int n, int crc) {
		int[] rotations = sortRotations(block, n);
		int origPtr = 0;
		boolean[] inUse = new boolean[256];
		byte[] last = new byte[n];
		for (int j = 0; j < n; j++) {
			if (rotations[j] == 0) {
				origPtr = j;
			}
			last[j] = block[(rotations[j] + n - 1) % n];
			inUse[last[j] & 0xff] = true;
		}
		// the symbols used, numbered in order; move-to-front over them, zero runs as RUNA/RUNB
		int[] seq = new int[256];
		int nInUse = 0;
		for (int i = 0; i < 256; i++) {
			if (inUse[i]) {
				seq[i] = nInUse++;
			}
		}
		int eob = nInUse + 1;
		int alphaSize = nInUse + 2;
		int[] list = new int[nInUse];
		for (int i = 0; i < nInUse; i++) {
			list[i] = i;
		}
		int[] symbols = new int[n + 1];
		int count = 0;
		int zeros = 0;
		for (int j = 0; j < n; j++) {
			int symbol = seq[last[j] & 0xff];
			int p = 0;
			while (list[p] != symbol) {
				p++;
			}
			System.arraycopy(list, 0, list, 1, p);
			list[0] = symbol;
			if (p == 0) {
				zeros++;
				continue;
			}
			count = flushZeros(symbols, count, zeros);
			zeros = 0;
			symbols[count++] = p + 1;
		}
		count = flushZeros(symbols, count, zeros);
		symbols[count++] = eob;

		int[] frequencies = new int[alphaSize];
		for (int i = 0; i < count; i++) {
			frequencies[symbols[i]]++;
		}
		int[] lengths = codeLengths(frequencies, 17);
		int[] codes = new int[alphaSize];
		int code = 0;
		for (int length = 1; length <= 17; length++) {
			for (int s = 0; s < alphaSize; s++) {
				if (lengths[s] == length) {
					codes[s] = code++;
				}
			}
			code <<= 1;
		}

		out.write(24, 0x314159);
		out.write(24, 0x265359);
		out.write(32, crc);
		out.write(1, 0);
		out.write(24, origPtr);
		int used16 = 0;
		for (int i = 0; i < 16; i++) {
			for (int j = 0; j < 16; j++) {
				if (inUse[i * 16 + j]) {
					used16 |= 1 << 15 - i;
				}
			}
		}
		out.write(16, used16);
		for (int i = 0; i < 16; i++) {
			if ((used16 & 1 << 15 - i) != 0) {
				for (int j = 0; j < 16; j++) {
					out.write(1, inUse[i * 16 + j] ? 1 : 0);
				}
			}
		}
		int groups = 2;
		int selectors = (count + 49) / 50;
		out.write(3, groups);
		out.write(15, selectors);
		for (int i = 0; i < selectors; i++) {
			// table 0 each time: move-to-front position 0, a lone 0 bit
			out.write(1, 0);
		}
		for (int t = 0; t < groups; t++) {
			int current = lengths[0];
			out.write(5, current);
			for (int s = 0; s < alphaSize; s++) {
				while (current < lengths[s]) {
					out.write(2, 2);
					current++;
				}
				while (current > lengths[s]) {
					out.write(2, 3);
					current--;
				}
				out.write(1, 0);
			}
		}
		for (int i = 0; i < count; i++) {
			out.write(lengths[symbols[i]], codes[symbols[i]]);
		}
	}

	/** Writes a run of zeros move-to-front values as RUNA/RUNB digits (bijective base 2). */
	static int flushZeros(int[] symbols, int count, int zeros) {
		if (zeros == 0) {
			return count;
		}
		zeros--;
		while (true) {
			symbols[count++] = (zeros & 1) != 0 ? RUNB : RUNA;
			if (zeros < 2) {
				return count;
			}
			zeros = (zeros - 2) / 2;
		}
	}

	/**
	 * The rotations of block[0, n) in sorted order, by their start: prefix doubling, each round
	 * sorting by the ranks of the first k bytes and of the next k (rank, rank, start packed in a
	 * long, 17 bits each: n stays below 131072).
	 */
	static int[] sortRotations(byte[] block, int n) {
		int[] rank = new int[n];
		for (int i = 0; i < n; i++) {
			rank[i] = block[i] & 0xff;
		}
		int[] sorted = new int[n];
		long[] keys = new long[n];
		for (int k = 1;; k <<= 1) {
			for (int i = 0; i < n; i++) {
				keys[i] = (long) rank[i] << 34 | (long) rank[(i + k) % n] << 17 | i;
			}
			Arrays.sort(keys);
			int[] next = new int[n];
			int r = 0;
			for (int j = 0; j < n; j++) {
				sorted[j] = (int) (keys[j] & 0x1ffff);
				if (j > 0 && keys[j] >>> 17 != keys[j - 1] >>> 17) {
					r++;
				}
				next[sorted[j]] = r;
			}
			rank = next;
			if (r == n - 1 || k >= n) {
				return sorted;
			}
		}
	}

	/** Huffman code lengths for the frequencies (each symbol at least 1), none above maxLength. */
	static int[] codeLengths(int[] frequencies, int maxLength) {
		int size = frequencies.length;
		long[] weights = new long[size];
		for (int i = 0; i < size; i++) {
			weights[i] = Math.max(frequencies[i], 1);
		}
		while (true) {
			int[] lengths = new int[size];
			// a node: weight, and the symbols under it
			PriorityQueue<long[]> queue = new PriorityQueue<>((a, b) -> Long.compare(a[0], b[0]));
			java.util.List<int[]> members = new java.util.ArrayList<>();
			for (int i = 0; i < size; i++) {
				members.add(new int[] { i });
				queue.add(new long[] { weights[i], i });
			}
			while (queue.size() > 1) {
				long[] a = queue.poll();
				long[] b = queue.poll();
				int[] left = members.get((int) a[1]);
				int[] right = members.get((int) b[1]);
				int[] both = new int[left.length + right.length];
				System.arraycopy(left, 0, both, 0, left.length);
				System.arraycopy(right, 0, both, left.length, right.length);
				for (int s : both) {
					lengths[s]++;
				}
				members.add(both);
				queue.add(new long[] { a[0] + b[0], members.size() - 1 });
			}
			int longest = 0;
			for (int length : lengths) {
				longest = Math.max(longest, length);
			}
			if (longest <= maxLength) {
				return lengths;
			}
			for (int i = 0; i < size; i++) {
				weights[i] = (weights[i] >> 1) + 1;
			}
		}
	}

	/** Bits written most significant first. */
	static final class Bits {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		long buffer;
		int count;

		void write(int bits, int value) {
			buffer = buffer << bits | value & (1L << bits) - 1;
			count += bits;
			while (count >= 8) {
				bytes.write((int) (buffer >>> count - 8));
				count -= 8;
			}
		}

		byte[] finish() {
			if (count > 0) {
				bytes.write((int) (buffer << 8 - count));
				count = 0;
			}
			return bytes.toByteArray();
		}
	}
}
