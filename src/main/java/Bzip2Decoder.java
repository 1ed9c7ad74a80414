/**
 * Decompresses bzip2 block data from a byte array into a caller's output array, keeping every
 * piece of decoder state in one shared static Bzip2State. decompress resets the bit reader and
 * output fields, then decodeBlocks reads each block's header, symbol map, selectors and Huffman
 * tables. It decodes the MTF and RUNA/RUNB symbols into tt, links tt for the inverse
 * Burrows-Wheeler transform, and calls decodeOutput to undo the run-length step into the output.
 * readBits supplies every field most significant bit first, and input is read from a block header
 * on, since no stream header is parsed.
 */
public class Bzip2Decoder {
	public static Bzip2State state = new Bzip2State();

	/**
	 * The cast to byte makes values 128..255 negative, so callers mask with 0xFF wherever the
	 * unsigned value matters.
	 */
	public static byte readByte(Bzip2State stream) {
		return (byte) readBits(8, stream);
	}

	/**
	 * decompress synchronizes on and writes to state, so a new Bzip2State must be assigned before
	 * it runs again.
	 */
	public static void reset() {
		Bzip2Decoder.state = null;
	}

	/**
	 * Returns the number of bytes written: outputLength 100 with 40 bytes left unfilled returns
	 * 60. The lock is on the shared state because every decoding field lives there.
	 */
	public static int decompress(byte[] output, int outputLength, byte[] input, int inputLength, int inputOffset) {
		synchronized (state) {
			state.inputBuffer = input;
			state.inputEnd = inputOffset;
			state.outputBuffer = output;
			state.outputPos = 0;
			state.outputRemaining = outputLength;
			// Clearing the bit buffer makes the first readBits pull fresh bytes starting at
			// inputOffset.
			state.bitCount = 0;
			state.bitBuffer = 0;
			state.bytesRead = 0;
			state.totalOut = 0;

			decodeBlocks(state);

			outputLength -= state.outputRemaining;
			// Drops the caller's arrays so the shared state holds no reference to them between
			// calls.
			state.inputBuffer = null;
			state.outputBuffer = null;

			return outputLength;
		}
	}

	public static byte readBit(Bzip2State stream) {
		return (byte) readBits(1, stream);
	}

	public static void decodeBlocks(Bzip2State stream) {
		// Current Huffman group tables
		int gMinlen = 0;
		int[] gLimit = null;
		int[] gBase = null;
		int[] gPerm = null;

		// tt is allocated once for 100000 entries and reused by later calls.
		stream.blockSizeMultiplier = 1;

		if (stream.tt == null) {
			stream.tt = new int[stream.blockSizeMultiplier * 100000];
		}

		boolean nextBlock = true;

		while (nextBlock) {

			/* Read block header 1. */
			byte uc = readByte(stream);
			// A first byte of 23 (0x17) marks the end-of-stream trailer and stops decoding;
			// otherwise the other five block magic bytes are read and ignored.
			if (uc == 23)
				break; /* Endhdr 0x17 */
			uc = readByte(stream);
			uc = readByte(stream);
			uc = readByte(stream);
			uc = readByte(stream);
			uc = readByte(stream);

			/* Read block header 2. */
			uc = readByte(stream); /* block CRC */
			uc = readByte(stream);
			uc = readByte(stream);
			uc = readByte(stream);
			uc = readBit(stream); /* randomised flag */
			// origPtr is built big-endian from three bytes: 0x01, 0x02, 0x03 give 0x010203 =
			// 66051.
			stream.origPtr = 0;
			int v = readByte(stream);
			stream.origPtr = (stream.origPtr << 8) | (v & 0xFF);
			v = readByte(stream);
			stream.origPtr = (stream.origPtr << 8) | (v & 0xFF);
			v = readByte(stream);
			stream.origPtr = (stream.origPtr << 8) | (v & 0xFF);

			/* Receive the mapping table */
			for (int i = 0; i < 16; i++) {
				uc = readBit(stream);
				if (uc == 1)
					stream.inUse16[i] = true;
				else
					stream.inUse16[i] = false;
			}

			// Cleared first because the loop below only sets entries.
			for (int i = 0; i < 256; i++)
				stream.inUse[i] = false;

			for (int i = 0; i < 16; i++) {
				if (stream.inUse16[i])
					for (int j = 0; j < 16; j++) {
						uc = readBit(stream);
						if (uc == 1)
							stream.inUse[i * 16 + j] = true;
					}
			}

			makeSeqToUnseq(stream);
			// Symbols 0 and 1 are RUNA/RUNB, 2..nInUse are MTF positions 1..nInUse-1, and nInUse+1
			// is EOB.
			int alphaSize = stream.nInUse + 2;

			/* Now the selectors */
			int nGroups = readBits(3, stream);
			int nSelectors = readBits(15, stream);
			for (int i = 0; i < nSelectors; i++) {
				int j = 0;
				while (true) {
					uc = readBit(stream);
					if (uc == 0)
						break;
					j++;
				}
				stream.selectorMtf[i] = (byte) j;
			}

			/* Undo the MTF values for the selectors. */
			byte[] pos = new byte[6];
			for (byte g = 0; g < nGroups; g++)
				pos[g] = g;

			for (int i = 0; i < nSelectors; i++) {
				// grab the value from selectorMtf that we are currently moving around
				byte currPos = stream.selectorMtf[i];

				// grab the value that is moved to the front
				byte tmp = pos[currPos];

				// shift the preceding values up by one
				for (; currPos > 0; currPos--) {
					pos[currPos] = pos[currPos - 1];
				}
				pos[0] = tmp;

				stream.selectors[i] = tmp;
			}

			// Lengths are delta-coded from a 5-bit start: "10" adds one, "11" subtracts one, a
			// lone 0 ends the symbol, so 5 then 10 10 0 gives 7.
			for (int t = 0; t < nGroups; t++) {
				int curr = readBits(5, stream);
				for (int i = 0; i < alphaSize; i++) {
					while (true) {
						uc = readBit(stream);
						if (uc == 0)
							break;
						uc = readBit(stream);
						if (uc == 0)
							curr++;
						else
							curr--;
					}
					stream.codeLengths[t][i] = (byte) curr;
				}
			}

			// Create the Huffman decoding tables
			for (int t = 0; t < nGroups; t++) {
				int minLen = 32;
				int maxLen = 0;
				for (int i = 0; i < alphaSize; i++) {
					if (stream.codeLengths[t][i] > maxLen)
						maxLen = stream.codeLengths[t][i];
					if (stream.codeLengths[t][i] < minLen)
						minLen = stream.codeLengths[t][i];
				}
				createDecodeTables(stream.limit[t], stream.base[t], stream.perm[t], stream.codeLengths[t], minLen, maxLen, alphaSize);
				stream.minLens[t] = minLen;
			}

			/* Now the MTF values */
			int EOB = stream.nInUse + 1;
			int groupNo = -1;
			int groupPos = 0;
			for (int i = 0; i <= 255; i++)
				stream.unzftab[i] = 0;

			/*-- MTF init --*/
			int kk = 4095;
			for (int ii = 15; ii >= 0; ii--) {
				for (int jj = 15; jj >= 0; jj--) {
					stream.mtfBuffer[kk] = (byte) (ii * 16 + jj);
					kk--;
				}
				stream.mtfBase[ii] = kk + 1;
			}
			/*-- end MTF init --*/

			int nblock = 0;
			if (groupPos == 0) {
				groupNo++;
				groupPos = 50;
				byte gSel = stream.selectors[groupNo];
				gMinlen = stream.minLens[gSel];
				gLimit = stream.limit[gSel];
				gPerm = stream.perm[gSel];
				gBase = stream.base[gSel];
			}
			groupPos--;
			int zn = gMinlen;
			int zvec;
			int zj;
			// Reads minLen bits, then appends one bit while the value exceeds the limit for its
			// length; zvec - base[zn] then indexes perm.
			for (zvec = readBits(zn, stream); zvec > gLimit[zn]; zvec = zvec << 1 | zj) {
				zn++;
				zj = readBit(stream);
			}
			int zt = gPerm[zvec - gBase[zn]];

			while (zt != EOB) {
				if (zt != 0 && zt != 1) {
					// get the next mtf
					int nn = zt - 1;

					// decodes the symbol back to a literal
					if (nn < 16) {
						// Position inside row 0: shift in place, four entries per step, then the
						// rest.
						int pp = stream.mtfBase[0];

						uc = stream.mtfBuffer[pp + nn];

						for (; nn > 3; nn -= 4) {
							int z = pp + nn;
							stream.mtfBuffer[z] = stream.mtfBuffer[z - 1];
							stream.mtfBuffer[z - 1] = stream.mtfBuffer[z - 2];
							stream.mtfBuffer[z - 2] = stream.mtfBuffer[z - 3];
							stream.mtfBuffer[z - 3] = stream.mtfBuffer[z - 4];
						}

						for (; nn > 0; nn--) {
							stream.mtfBuffer[pp + nn] = stream.mtfBuffer[pp + nn - 1];
						}

						stream.mtfBuffer[pp] = uc;
					} else {
						/* general case */
						int lno = nn / 16;
						int off = nn % 16;
						int pp = stream.mtfBase[lno] + off;
						uc = stream.mtfBuffer[pp];
						for (; pp > stream.mtfBase[lno]; pp--) {
							stream.mtfBuffer[pp] = stream.mtfBuffer[pp - 1];
						}

						stream.mtfBase[lno]++;
						for (; lno > 0; lno--) {
							stream.mtfBase[lno]--;
							stream.mtfBuffer[stream.mtfBase[lno]] = stream.mtfBuffer[stream.mtfBase[lno - 1] + 16 - 1];
						}
						stream.mtfBase[0]--;
						stream.mtfBuffer[stream.mtfBase[0]] = uc;
						// Row 0 reached index 0, so the rows are repacked at the buffer end to
						// leave room for later moves.
						if (stream.mtfBase[0] == 0) {
							// compact the MTF list back to the end of the buffer
							kk = 4095;
							for (int ii = 15; ii >= 0; ii--) {
								for (int jj = 15; jj >= 0; jj--) {
									stream.mtfBuffer[kk] = stream.mtfBuffer[stream.mtfBase[ii] + jj];
									kk--;
								}
								stream.mtfBase[ii] = kk + 1;
							}
						}
					}
					///// end mtf

					stream.unzftab[stream.seqToUnseq[uc & 0xff] & 0xff]++;

					stream.tt[nblock] = stream.seqToUnseq[uc & 0xff] & 0xff;
					nblock++;

					if (groupPos == 0) {
						groupNo++;
						groupPos = 50;
						byte gSel = stream.selectors[groupNo];
						gMinlen = stream.minLens[gSel];
						gLimit = stream.limit[gSel];
						gPerm = stream.perm[gSel];
						gBase = stream.base[gSel];
					}
					groupPos--;
					zn = gMinlen;
					for (zvec = readBits(zn, stream); zvec > gLimit[zn]; zvec = zvec << 1 | zj) {
						zn++;
						zj = readBit(stream);
					}

					zt = gPerm[zvec - gBase[zn]];
					continue;
				}

				// RUNA / RUNB: run of the front MTF symbol
				int s = -1;
				int N = 1;
				while (true) {
					if (zt == 0)
						s += N;
					else if (zt == 1)
						s += 2 * N;
					N *= 2;

					if (groupPos == 0) {
						groupNo++;
						groupPos = 50;
						byte gSel = stream.selectors[groupNo];
						gMinlen = stream.minLens[gSel];
						gLimit = stream.limit[gSel];
						gPerm = stream.perm[gSel];
						gBase = stream.base[gSel];
					}
					groupPos--;
					zn = gMinlen;
					for (zvec = readBits(zn, stream); zvec > gLimit[zn]; zvec = zvec << 1 | zj) {
						zn++;
						zj = readBit(stream);
					}
					zt = gPerm[zvec - gBase[zn]];

					// The first non-run symbol ends the run; the front MTF byte repeats without
					// moving, and zt is handled by the next outer iteration.
					if (zt != 0 && zt != 1) {
						s++;
						v = stream.seqToUnseq[stream.mtfBuffer[stream.mtfBase[0]] & 0xff];
						stream.unzftab[v & 0xff] += s;

						for (; s > 0; s--) {
							stream.tt[nblock] = v & 0xff;
							nblock++;
						}
						break;
					}
				}
			}

			// No run is pending when decodeOutput starts a new block.
			stream.rleState = 0;
			stream.lastByte = 0;

			/*-- Calculate the location for starting each symbol block --*/
			stream.cftab[0] = 0;
			for (int i = 1; i <= 256; i++)
				stream.cftab[i] = stream.unzftab[i - 1];
			for (int i = 1; i <= 256; i++)
				stream.cftab[i] += stream.cftab[i - 1];
			for (int i = 0; i < nblock; i++) {
				v = (byte) (stream.tt[i] & 0xff);
				stream.tt[stream.cftab[v & 0xff]] |= i << 8;
				stream.cftab[v & 0xff]++;
			}

			// find the origin pointer
			stream.tPos = stream.tt[stream.origPtr] >> 8;
			stream.nblockUsed = 0;
			stream.tPos = stream.tt[stream.tPos];
			stream.k0 = (byte) (stream.tPos & 0xff);
			stream.tPos >>= 8;
			stream.nblockUsed++;
			stream.last = nblock;

			decodeOutput(stream);

			// A fully emitted block with no pending run moves to the next block; otherwise the
			// output filled and the position stays in state.
			if (stream.nblockUsed == stream.last + 1 && stream.rleState == 0) {
				nextBlock = true;
				continue;
			}
			nextBlock = false;
		}
	}

	/**
	 * Example: inUse set only at 65 and 97 gives seqToUnseq [65, 97] and nInUse 2.
	 */
	public static void makeSeqToUnseq(Bzip2State stream) {
		int i = 0;

		stream.nInUse = 0;
		while (i < 256) {
			if (stream.inUse[i]) {
				stream.seqToUnseq[stream.nInUse] = (byte) i;
				stream.nInUse++;
			}
			i++;
		}
	}

	public static int readBits(int count, Bzip2State stream) {
		while (true) {
			if (stream.bitCount >= count) {
				// Example: bitCount 5 with low bits 10110 and count 3 gives 101 = 5, leaving 2
				// bits; bits above bitCount are masked off.
				int tmp = (stream.bitBuffer >> (stream.bitCount - count) & ((1 << count) - 1));
				stream.bitCount -= count;
				return tmp;
			}
			stream.bitBuffer = (stream.bitBuffer << 8) | (stream.inputBuffer[stream.inputEnd] & 0xFF);
			stream.bitCount += 8;
			stream.inputEnd++;
			stream.bytesRead++;
		}
	}

	/**
	 * Builds canonical Huffman tables. Lengths {1,2,2}: perm [0,1,2], limit[1]=0, limit[2]=3,
	 * base[2]=1, so bit 0 decodes symbol 0, 10 gives perm[1], 11 gives perm[2].
	 */
	public static void createDecodeTables(int limit[], int base[], int perm[], byte length[], int minLen, int maxLen, int alphaSize) {
		int pp = 0;
		int i;
		int j;
		int vec;
		for (i = minLen; i <= maxLen; i++)
			for (j = 0; j < alphaSize; j++) {
				if (length[j] == i) {
					perm[pp] = j;
					pp++;
				}
			}
		// base[length+1] is counted, so after the prefix sum base[i] is the number of symbols
		// shorter than i.
		for (i = 0; i < 23; i++)
			base[i] = 0;
		for (i = 0; i < alphaSize; i++)
			base[length[i] + 1]++;
		for (i = 1; i < 23; i++)
			base[i] += base[i - 1];
		for (i = 0; i < 23; i++)
			limit[i] = 0;
		vec = 0;
		// limit[i] is the largest code of length i; doubling vec moves to the next length's codes.
		for (i = minLen; i <= maxLen; i++) {
			vec += (base[i + 1] - base[i]);
			limit[i] = vec - 1;
			vec <<= 1;
		}
		// Turns base[i] into the offset where code minus base gives the perm index.
		for (i = minLen + 1; i <= maxLen; i++)
			base[i] = ((limit[i - 1] + 1) << 1) - base[i];
	}

	public static void decodeOutput(Bzip2State stream) {
		byte ch = stream.lastByte;
		int runLength = stream.rleState;
		int z = stream.nblockUsed;
		int k0 = stream.k0;
		int[] tt = stream.tt;
		int tPos = stream.tPos;
		byte outBuf[] = stream.outputBuffer;
		int outPos = stream.outputPos;
		int outRemaining = stream.outputRemaining;
		int gotOutTotal = outRemaining;
		// z counts tt fetches, with one past the final byte, so reaching last+1 means the block is
		// exhausted.
		int nblockMax = stream.last + 1;
		outer: while (true) {
			// flush a pending run
			if (runLength > 0) {
				while (true) {
					if (outRemaining == 0) {
						break outer;
					}
					if (runLength == 1) {
						if (outRemaining == 0) {
							runLength = 1;
							break outer;
						}
						outBuf[outPos] = ch;
						outPos++;
						outRemaining--;
						break;
					}
					outBuf[outPos] = ch;
					runLength--;
					outPos++;
					outRemaining--;
				}
			}
			boolean firstRound = true;
			while (true) {
				// Reached after two equal bytes: three equal give runLength 3, four equal read a
				// count byte, so four 'A' bytes then 3 give 7.
				if (!firstRound) {
					// two equal bytes seen, look for a longer run
					runLength = 2;
					tPos = tt[tPos];
					int tmp = (byte) (tPos & 0xff);
					tPos >>= 8;
					if (++z != nblockMax) {
						if (tmp != k0) {
							k0 = tmp;
						} else {
							runLength = 3;
							tPos = tt[tPos];
							tmp = (byte) (tPos & 0xff);
							tPos >>= 8;
							if (++z != nblockMax) {
								if (tmp != k0) {
									k0 = tmp;
								} else {
									tPos = tt[tPos];
									tmp = (byte) (tPos & 0xff);
									tPos >>= 8;
									z++;
									runLength = (tmp & 0xff) + 4;
									tPos = tt[tPos];
									k0 = (byte) (tPos & 0xff);
									tPos >>= 8;
									z++;
								}
							}
						}
					}
					continue outer;
				}
				firstRound = false;
				// Block exhausted with nothing pending.
				if (z == nblockMax) {
					runLength = 0;
					break;
				}

				ch = (byte) k0;
				tPos = tt[tPos];
				int tmp = (byte) (tPos & 0xff);
				tPos >>= 8;
				z++;

				if (tmp != k0) {
					k0 = tmp;
					// Output is full, so ch is kept as a pending run of one for the next
					// decodeOutput.
					if (outRemaining == 0) {
						runLength = 1;
						break;
					}
					outBuf[outPos] = ch;
					outPos++;
					outRemaining--;
					firstRound = true;
				} else if (z == nblockMax) {
					if (outRemaining == 0) {
						runLength = 1;
						break;
					}
					outBuf[outPos] = ch;
					outPos++;
					outRemaining--;
					firstRound = true;
				}
			}
			break;
		}
		// Locals are written back so a later call resumes at the same point.
		gotOutTotal -= outRemaining;
		stream.totalOut += gotOutTotal;
		stream.lastByte = ch;
		stream.rleState = runLength;
		stream.nblockUsed = z;
		stream.k0 = k0;
		stream.tt = tt;
		stream.tPos = tPos;
		stream.outputBuffer = outBuf;
		stream.outputPos = outPos;
		stream.outputRemaining = outRemaining;
	}
}
