/**
 * Vorbis audio decoder.
 */
public class VorbisSound extends Node {
	/**
	 * Header values read by parseHeader in this order; sampleCount also sizes pcmBuffer and caps
	 * how many bytes toSamples writes.
	 */
	public int channelCount;
	public int sampleCount;
	public int loopStart;
	public int loopEnd;
	/**
	 * Set when the stored loop end is negative; loopEnd then holds -stored-1, so a stored -101
	 * gives loopEnd 100.
	 */
	public boolean loopReverse;
	public byte[][] packets;
	public byte[] pcmBuffer;
	/**
	 * Resume state for toSamples: the next byte to write in pcmBuffer and the next packet to
	 * decode, kept across calls that stop early on the limit.
	 */
	public int pcmPosition;
	public int packetIndex;
	/**
	 * Bit reader state shared by setBitBuffer, readBits and readBit; being static, it is shared by
	 * every instance.
	 */
	public static byte[] bitBuffer;
	public static int bytePosition;
	public static int bitOffset;
	/**
	 * Powers of two set by initDecoder from two 4-bit exponents, so exponent 8 gives 256.
	 */
	public static int shortBlockSize;
	public static int longBlockSize;
	/**
	 * Per-size transform tables built once in initDecoder; decodePacket picks the long or short
	 * set by the mode's block flag.
	 */
	public static float[] longTwiddle;
	public static float[] longWindow;
	public static float[] longPost;
	public static int[] longBitrev;
	public static float[] shortTwiddle;
	public static float[] shortWindow;
	public static float[] shortPost;
	public static int[] shortBitrev;
	public static Mode[] modes;
	public static Floor[] floors;
	public static Residue[] residues;
	public static Mapping[] mappings;
	/**
	 * Both are indexed by the mode number read at the start of each packet.
	 */
	public static boolean[] modeBlockFlags;
	public static int[] modeMappings;
	/**
	 * Scratch for the block being decoded, longBlockSize floats; decodePacket swaps it with
	 * previousOutput after each packet so the last block stays available for overlap.
	 */
	public static float[] outputBuffer;
	public float[] previousOutput;
	/**
	 * Zero means no block has been decoded yet, so the first packet returns null and only primes
	 * the overlap state.
	 */
	public int previousBlockSize;
	public int overlapLength;
	public boolean previousWindowShort;
	public static boolean initialized = false;

	/**
	 * Returns null when the shared setup is not yet available, after requesting this file, and
	 * also when the file's data is missing.
	 */
	public static VorbisSound load(Archive archive, int group, int file) {
		if (!initialize(archive)) {
			archive.request(false, group, file);
			return null;
		}
		byte[] data = archive.getData((byte) 81, group, file);
		if (data == null) {
			return null;
		}
		return new VorbisSound(data);
	}

	public VorbisSound(byte[] bytes) {
		parseHeader(bytes);
	}

	/**
	 * Reads five ints, then the packets; each packet length is a chain of bytes that continues
	 * while a byte is 255, so bytes 255, 10 give length 265.
	 */
	public void parseHeader(byte[] bytes) {
		Stream stream = new Stream(bytes);
		channelCount = stream.readInt(3641);
		sampleCount = stream.readInt(3641);
		loopStart = stream.readInt(3641);
		loopEnd = stream.readInt(3641);
		if (loopEnd < 0) {
			loopEnd = -loopEnd - 1;
			loopReverse = true;
		}
		int count = stream.readInt(3641);
		packets = new byte[count][];
		for (int packet = 0; packet < count; packet++) {
			int size = 0;
			int part;
			do {
				part = stream.readUnsignedByte(-85);
				size += part;
			} while (part >= 255);
			byte[] packetData = new byte[size];
			stream.readBytes(packetData, size, 0, -1);
			packets[packet] = packetData;
		}
	}

	/**
	 * Returns the PCM floats completed by this packet, or null for the first one. Reads the mode
	 * and window flags, decodes residues and floor into outputBuffer, runs the inverse MDCT in
	 * place, windows the slopes, then overlap-adds with previousOutput.
	 */
	public float[] decodePacket(int index) {
		setBitBuffer(packets[index], 0);
		// Skips the packet-type bit before the mode number.
		readBit();
		// The mode field width comes from MathUtil.ilog of the highest mode index.
		int mode = readBits(MathUtil.ilog(modeMappings.length - 1, -257));
		boolean longBlock = modeBlockFlags[mode];
		int blockSize = longBlock ? longBlockSize : shortBlockSize;
		boolean prevLong = false;
		boolean nextLong = false;
		if (longBlock) {
			prevLong = readBit() != 0;
			nextLong = readBit() != 0;
		}
		int half = blockSize >> 1;
		int leftStart;
		int leftEnd;
		int leftHalf;
		// When the previous block is short, the rising slope narrows to a short window centred on
		// the quarter point; with long 2048 and short 256 it spans 448..576 with leftHalf 128.
		if (longBlock && !prevLong) {
			leftStart = (blockSize >> 2) - (shortBlockSize >> 2);
			leftEnd = (blockSize >> 2) + (shortBlockSize >> 2);
			leftHalf = shortBlockSize >> 1;
		} else {
			leftStart = 0;
			leftEnd = half;
			leftHalf = blockSize >> 1;
		}
		int rightStart;
		int rightEnd;
		int rightHalf;
		// The falling slope narrows the same way; with 2048 and 256 it spans 1472..1600.
		if (longBlock && !nextLong) {
			rightStart = blockSize - (blockSize >> 2) - (shortBlockSize >> 2);
			rightEnd = blockSize - (blockSize >> 2) + (shortBlockSize >> 2);
			rightHalf = shortBlockSize >> 1;
		} else {
			rightStart = half;
			rightEnd = blockSize;
			rightHalf = blockSize >> 1;
		}
		Mapping mapping = mappings[modeMappings[mode]];
		int submapIndex = mapping.submapIndex;
		int floorIndex = mapping.submapFloors[submapIndex];
		// This flag comes from the floor's isEmpty result and drives three later choices: residue
		// skipping, floor computation and whether the transform runs.
		boolean silent = !floors[floorIndex].isEmpty();
		boolean skipResidue = silent;
		// Every submap's residue decodes into the same outputBuffer, over blockSize/2 entries.
		for (int submap = 0; submap < mapping.submapCount; submap++) {
			Residue residue = residues[mapping.submapResidues[submap]];
			float[] spectrum = outputBuffer;
			residue.decode(spectrum, blockSize >> 1, skipResidue);
		}
		if (!silent) {
			int lastSubmap = mapping.submapIndex;
			int lastFloor = mapping.submapFloors[lastSubmap];
			floors[lastFloor].compute(outputBuffer, blockSize >> 1);
		}
		// Only the upper half is cleared here; the overlap-add below also skips this block's
		// samples when silent.
		if (silent) {
			for (int k = blockSize >> 1; k < blockSize; k++) {
				outputBuffer[k] = 0.0F;
			}
		} else {
			// Inverse MDCT of the decoded spectrum
			int halfSize = blockSize >> 1;
			int quarter = blockSize >> 2;
			int eighth = blockSize >> 3;
			float[] buf = outputBuffer;
			// Halving the spectrum and mirroring it, negated, into the top half builds the
			// full-length input the butterflies work on.
			for (int k = 0; k < halfSize; k++) {
				buf[k] *= 0.5F;
			}
			for (int k = halfSize; k < blockSize; k++) {
				buf[k] = -buf[blockSize - k - 1];
			}
			float[] twiddle = longBlock ? longTwiddle : shortTwiddle;
			float[] window = longBlock ? longWindow : shortWindow;
			float[] post = longBlock ? longPost : shortPost;
			int[] bitrev = longBlock ? longBitrev : shortBitrev;
			// First butterfly stage: pairs taken from both ends are rotated by twiddle pairs and
			// written back to the top end.
			for (int k = 0; k < quarter; k++) {
				float a = buf[4 * k] - buf[blockSize - 4 * k - 1];
				float b = buf[4 * k + 2] - buf[blockSize - 4 * k - 3];
				float c = twiddle[2 * k];
				float d = twiddle[2 * k + 1];
				buf[blockSize - 4 * k - 1] = a * c - b * d;
				buf[blockSize - 4 * k - 3] = a * d + b * c;
			}
			// Second stage sums the two halves and rotates their difference, using twiddles read
			// backwards from the end of the table.
			for (int k = 0; k < eighth; k++) {
				float a = buf[halfSize + 3 + 4 * k];
				float b = buf[halfSize + 1 + 4 * k];
				float c = buf[4 * k + 3];
				float d = buf[4 * k + 1];
				buf[halfSize + 3 + 4 * k] = a + c;
				buf[halfSize + 1 + 4 * k] = b + d;
				float e = twiddle[halfSize - 4 - 4 * k];
				float f = twiddle[halfSize - 3 - 4 * k];
				buf[4 * k + 3] = (a - c) * e - (b - d) * f;
				buf[4 * k + 1] = (b - d) * e + (a - c) * f;
			}
			int levels = MathUtil.ilog(blockSize - 1, -257);
			// Runs levels-3 further stages; at level 0 with blockSize 256 that is step 64, 2
			// groups of 16 butterflies and twiddle stride 8.
			for (int level = 0; level < levels - 3; level++) {
				int step = blockSize >> level + 2;
				int tw = 8 << level;

				for (int j = 0; j < 2 << level; j++) {
					int base1 = blockSize - step * 2 * j;
					int base2 = blockSize - step * (2 * j + 1);

					for (int m = 0; m < blockSize >> level + 4; m++) {
						int off = 4 * m;
						float a = buf[base1 - 1 - off];
						float b = buf[base1 - 3 - off];
						float c = buf[base2 - 1 - off];
						float d = buf[base2 - 3 - off];
						buf[base1 - 1 - off] = a + c;
						buf[base1 - 3 - off] = b + d;
						float e = twiddle[m * tw];
						float f = twiddle[m * tw + 1];
						buf[base2 - 1 - off] = (a - c) * e - (b - d) * f;
						buf[base2 - 3 - off] = (b - d) * e + (a - c) * f;
					}
				}
			}
			// Reorders 8-float groups by the bitrev table; swapping only when j < swap exchanges
			// each pair once.
			for (int j = 1; j < eighth - 1; j++) {
				int swap = bitrev[j];
				if (j < swap) {
					int p = 8 * j;
					int q = 8 * swap;
					float t = buf[p + 1];
					buf[p + 1] = buf[q + 1];
					buf[q + 1] = t;
					t = buf[p + 3];
					buf[p + 3] = buf[q + 3];
					buf[q + 3] = t;
					t = buf[p + 5];
					buf[p + 5] = buf[q + 5];
					buf[q + 5] = t;
					t = buf[p + 7];
					buf[p + 7] = buf[q + 7];
					buf[q + 7] = t;
				}
			}
			// Odd entries are compacted into the lower half, then spread in reverse into the top
			// half.
			for (int k = 0; k < halfSize; k++) {
				buf[k] = buf[2 * k + 1];
			}
			for (int k = 0; k < eighth; k++) {
				buf[blockSize - 1 - 2 * k] = buf[4 * k];
				buf[blockSize - 2 - 2 * k] = buf[4 * k + 1];
				buf[blockSize - quarter - 1 - 2 * k] = buf[4 * k + 2];
				buf[blockSize - quarter - 2 - 2 * k] = buf[4 * k + 3];
			}
			// Post-rotation that pairs entries from the front and back of the upper half.
			for (int k = 0; k < eighth; k++) {
				float a = post[2 * k];
				float b = post[2 * k + 1];
				float c = buf[halfSize + 2 * k];
				float d = buf[halfSize + 2 * k + 1];
				float e = buf[blockSize - 2 - 2 * k];
				float f = buf[blockSize - 1 - 2 * k];
				float g = b * (c - e) + a * (d + f);
				buf[halfSize + 2 * k] = (c + e + g) * 0.5F;
				buf[blockSize - 2 - 2 * k] = (c + e - g) * 0.5F;
				g = b * (d + f) - a * (c - e);
				buf[halfSize + 2 * k + 1] = (d - f + g) * 0.5F;
				buf[blockSize - 1 - 2 * k] = (-d + f + g) * 0.5F;
			}
			// Combines pairs from the upper half with window coefficients, filling the lower half
			// from both ends.
			for (int k = 0; k < quarter; k++) {
				buf[k] = buf[2 * k + halfSize] * window[2 * k]
						+ buf[2 * k + 1 + halfSize] * window[2 * k + 1];
				buf[halfSize - 1 - k] = buf[2 * k + halfSize] * window[2 * k + 1]
						- buf[2 * k + 1 + halfSize] * window[2 * k];
			}
			// These four loops unfold the quarter-length results into the full block, and their
			// order matters: the top quarter copies buf[k] before the next loop overwrites it.
			for (int k = 0; k < quarter; k++) {
				buf[blockSize - quarter + k] = -buf[k];
			}
			for (int k = 0; k < quarter; k++) {
				buf[k] = buf[quarter + k];
			}
			for (int k = 0; k < quarter; k++) {
				buf[quarter + k] = -buf[quarter - k - 1];
			}
			for (int k = 0; k < quarter; k++) {
				buf[halfSize + k] = buf[blockSize - k - 1];
			}
			// Power-sine window on the rising slope, sin(pi/2 * sin^2(...)); samples outside
			// leftStart..leftEnd are not scaled.
			for (int k = leftStart; k < leftEnd; k++) {
				float a = (float) Math.sin((k - leftStart + 0.5) / leftHalf * 0.5 * 3.141592653589793);
				outputBuffer[k] *= (float) Math.sin(1.5707963267948966 * a * a);
			}
			for (int k = rightStart; k < rightEnd; k++) {
				// Adding pi/2 to the phase turns the inner sine into a cosine, so this slope falls
				// instead of rising.
				float a = (float) Math.sin((k - rightStart + 0.5) / rightHalf * 0.5 * 3.141592653589793 + 1.5707963267948966);
				outputBuffer[k] *= (float) Math.sin(1.5707963267948966 * a * a);
			}
		}
		float[] result = null;
		if (previousBlockSize > 0) {
			// Overlap-add with the previous block
			int resultLength = previousBlockSize + blockSize >> 2;
			result = new float[resultLength];
			// The previous block's tail, from its midpoint on, is added only when
			// previousWindowShort (that block's silent flag) is false.
			if (!previousWindowShort) {
				for (int k = 0; k < overlapLength; k++) {
					int idx = (previousBlockSize >> 1) + k;
					result[k] += previousOutput[idx];
				}
			}
			if (!silent) {
				// This block's samples are right-aligned to the end of result; with previous 256,
				// current 2048 and leftStart 448, idx runs from 0 to 575.
				for (int k = leftStart; k < blockSize >> 1; k++) {
					int idx = result.length - (blockSize >> 1) + k;
					result[idx] += outputBuffer[k];
				}
			}
		}
		// Swapping instead of copying keeps this block for the next overlap and reuses the old
		// array as scratch. The overlap is the part of the right slope past the midpoint, for
		// example 1600 - 1024 = 576.
		float[] swap = previousOutput;
		previousOutput = outputBuffer;
		outputBuffer = swap;
		previousBlockSize = blockSize;
		overlapLength = rightEnd - (blockSize >> 1);
		previousWindowShort = silent;
		return result;
	}

	// Unpacks a float stored as sign bit, 10-bit exponent and 21-bit mantissa
	public static float unpackFloat(int value) {
		int mantissa = value & 0x1fffff;
		int sign = value & 0x80000000;
		int exponent = (value & 0x7fe00000) >> 21;
		if (sign != 0) {
			mantissa = -mantissa;
		}
		// The exponent is biased by 788, so mantissa 1 with exponent 788 gives 1.0.
		return (float) (mantissa * Math.pow(2.0, exponent - 788));
	}

	/**
	 * Loads the shared setup only once; when its data is unavailable it returns false without
	 * setting the flag, so a later call tries again.
	 */
	public static boolean initialize(Archive archive) {
		if (!initialized) {
			byte[] data = archive.getData((byte) 107, 0, 0);
			if (data == null) {
				return false;
			}
			initDecoder(data);
			initialized = true;
		}
		return true;
	}

	public static void setBitBuffer(byte[] buffer, int position) {
		bitBuffer = buffer;
		bytePosition = position;
		bitOffset = 0;
	}

	/**
	 * Reads least significant bit first. With bitOffset 5 and count 6, it takes 3 bits from the
	 * current byte at shift 0, then the 3 low bits of the next byte at shift 3, leaving bitOffset
	 * at 3.
	 */
	public static int readBits(int count) {
		int value = 0;
		int shift = 0;
		int taken;
		for (; count >= 8 - bitOffset; count -= taken) {
			taken = 8 - bitOffset;
			int mask = (1 << taken) - 1;
			value += (bitBuffer[bytePosition] >> bitOffset & mask) << shift;
			bitOffset = 0;
			bytePosition++;
			shift += taken;
		}
		if (count > 0) {
			int mask = (1 << count) - 1;
			value += (bitBuffer[bytePosition] >> bitOffset & mask) << shift;
			bitOffset += count;
		}
		return value;
	}

	/**
	 * Reads the setup in a fixed sequence: the two block-size exponents, then the per-size tables,
	 * then counts of modes, skipped 16-bit values, floors, residues, mappings and mode entries.
	 */
	public static void initDecoder(byte[] buffer) {
		setBitBuffer(buffer, 0);
		shortBlockSize = 1 << readBits(4);
		longBlockSize = 1 << readBits(4);
		outputBuffer = new float[longBlockSize];
		for (int i = 0; i < 2; i++) {
			int blockSize = i != 0 ? longBlockSize : shortBlockSize;
			int half = blockSize >> 1;
			int quarter = blockSize >> 2;
			int eighth = blockSize >> 3;
			float[] twiddle = new float[half];
			for (int k = 0; k < quarter; k++) {
				// Twiddle pairs are cos and -sin of 4*pi*k/N, where N is the block size.
				twiddle[2 * k] = (float) Math.cos(4 * k * 3.141592653589793 / blockSize);
				twiddle[2 * k + 1] = -(float) Math.sin(4 * k * 3.141592653589793 / blockSize);
			}
			float[] post = new float[half];
			for (int k = 0; k < quarter; k++) {
				post[2 * k] = (float) Math.cos((2 * k + 1) * 3.141592653589793 / (2 * blockSize));
				post[2 * k + 1] = (float) Math.sin((2 * k + 1) * 3.141592653589793 / (2 * blockSize));
			}
			float[] window = new float[quarter];
			for (int k = 0; k < eighth; k++) {
				window[2 * k] = (float) Math.cos((4 * k + 2) * 3.141592653589793 / blockSize);
				window[2 * k + 1] = -(float) Math.sin((4 * k + 2) * 3.141592653589793 / blockSize);
			}
			int[] bitrev = new int[eighth];
			int bits = MathUtil.ilog(eighth - 1, -257);
			for (int k = 0; k < eighth; k++) {
				bitrev[k] = BitReverser.reverseBits(-1, bits, k);
			}
			if (i != 0) { 
				longTwiddle = twiddle;
				longWindow = post;
				longPost = window;
				longBitrev = bitrev;
			} else {
				shortTwiddle = twiddle;
				shortWindow = post;
				shortPost = window;
				shortBitrev = bitrev;
			}
		}
		int modeCount = readBits(8) + 1;
		modes = new Mode[modeCount];
		for (int k = 0; k < modeCount; k++) {
			modes[k] = new Mode();
		}
		// Between 1 and 64 values of 16 bits are read and discarded.
		int skipCount = readBits(6) + 1;
		for (int k = 0; k < skipCount; k++) {
			readBits(16);
		}
		int floorCount = readBits(6) + 1;
		floors = new Floor[floorCount];
		for (int k = 0; k < floorCount; k++) {
			floors[k] = new Floor();
		}
		int residueCount = readBits(6) + 1;
		residues = new Residue[residueCount];
		for (int k = 0; k < residueCount; k++) {
			residues[k] = new Residue();
		}
		int mappingCount = readBits(6) + 1;
		mappings = new Mapping[mappingCount];
		for (int k = 0; k < mappingCount; k++) {
			mappings[k] = new Mapping();
		}
		// Each mode entry holds a 1-bit block flag, two ignored 16-bit fields and an 8-bit mapping
		// index.
		int modeTotal = readBits(6) + 1;
		modeBlockFlags = new boolean[modeTotal];
		modeMappings = new int[modeTotal];
		for (int k = 0; k < modeTotal; k++) {
			modeBlockFlags[k] = readBit() != 0;
			readBits(16);
			readBits(16);
			modeMappings[k] = readBits(8);
		}
	}

	/**
	 * Advances one bit and carries into bytePosition when bitOffset reaches 8.
	 */
	public static int readBit() {
		int bit = bitBuffer[bytePosition] >> bitOffset & 1;
		bitOffset++;
		bytePosition += bitOffset >> 3;
		bitOffset &= 7;
		return bit;
	}
	
	/**
	 * Decodes packets into signed 8-bit PCM and lowers limits[0] by the samples written. When the
	 * budget reaches zero it returns null but keeps pcmBuffer, packetIndex and previousOutput, so
	 * the next call resumes where it stopped.
	 */
	public ByteDataNode toSamples(int[] limits) {
		if (limits != null && limits[0] <= 0) {
			return null; 
		}
		if (pcmBuffer == null) {
			previousBlockSize = 0;
			previousOutput = new float[longBlockSize];
			pcmBuffer = new byte[sampleCount];
			pcmPosition = 0;
			packetIndex = 0;
		}
		while (packetIndex < packets.length) {
			if (limits != null && limits[0] <= 0) {
				return null; 
			}
			float[] decoded = decodePacket(packetIndex);
			if (decoded != null) {
				int pos = pcmPosition;
				int count = decoded.length;
				// Clipping to sampleCount keeps pcmBuffer from overflowing; any further decoded
				// samples are dropped.
				if (count > sampleCount - pos) {
					count = sampleCount - pos;
				}
				for (int k = 0; k < count; k++) {
					int value = (int) (128.0F + decoded[k] * 128.0F);
					// Clamp to 0..255
					if ((value & ~0xff) != 0) {
						// ~value >> 31 gives 0 for negatives and -1 above 255, so 300 ends as byte
						// 127 and -5 as -128.
						value = ~value >> 31;
					}
					pcmBuffer[pos++] = (byte) (value - 128);
				}
				if (limits != null) {
					limits[0] -= pos - pcmPosition;
				}
				pcmPosition = pos;
			}
			packetIndex++;
		}
		// After the last packet the per-sound state is released; with pcmBuffer null, a later call
		// decodes again from the start.
		previousOutput = null;
		byte[] samples = pcmBuffer;
		pcmBuffer = null;
		return new ByteDataNode(channelCount, samples, loopStart, loopEnd, loopReverse);
	}
	
	/**
	 * Drops the shared setup tables and the bit buffer.
	 */
	public static void releaseBuffers() {
		bitBuffer = null;
		modes = null;
		floors = null;
		residues = null;
		mappings = null;
		modeBlockFlags = null;
		modeMappings = null;
		outputBuffer = null;
		shortWindow = null;
		shortPost = null;
		shortTwiddle = null;
		longTwiddle = null;
		longWindow = null;
		longPost = null;
		shortBitrev = null;
		longBitrev = null;
	}
	
	/** Drops the decoded sound from the loader's cache list (Node.unlink); TextureLoader calls it once the samples are composed. */
	public void discard(byte guard) {
		unlink(guard);
	}

}
