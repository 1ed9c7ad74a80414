import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

public class VorbisTrackTest {

	/** Packs values least significant bit first across bytes, as the Vorbis bitstream is read. */
	static class Bits {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int current;
		int used;

		Bits put(long value, int count) {
			for (int i = 0; i < count; i++) {
				current |= (int) ((value >> i) & 1) << used;
				if (++used == 8) {
					out.write(current);
					current = 0;
					used = 0;
				}
			}
			return this;
		}

		byte[] bytes() {
			byte[] b = out.toByteArray();
			if (used == 0) {
				return b;
			}
			byte[] r = java.util.Arrays.copyOf(b, b.length + 1);
			r[b.length] = (byte) current;
			return r;
		}
	}

	/** Float as the setup stores it: mantissa * 2^(exponent - 788). 0.5 = 2^20 * 2^(767 - 788). */
	static final int HALF = 767 << 21 | 1 << 20;

	/**
	 * The smallest setup: short block 32, long 64; one codebook (1 dimension, 2 entries of code
	 * length 1, so entry 0 is bit 0 and entry 1 bit 1; lookup type 1 with minimum 0, step 0.5 and
	 * multiplicands 0, 1: entry 0 is the vector {0}, entry 1 {0.5}); one floor type 1 with no
	 * partitions (points x=0 and x=32 only, multiplier 1, 8-bit y); one residue (type 1, bins 0..16,
	 * one 16-bin partition, one class whose pass 0 uses book 0, classifications from book 0); one
	 * mapping (one submap: floor 0, residue 0); two modes on mapping 0, 0 short and 1 long, so an
	 * audio packet gives the mode in ilog(2 - 1) = 1 bit.
	 */
	static byte[] setup() {
		Bits b = new Bits();
		b.put(5, 4).put(6, 4);
		b.put(0, 8); // one codebook
		b.put(0x564342, 24).put(1, 16).put(2, 24); // sync, dimensions, entries
		b.put(0, 1).put(0, 1).put(0, 5).put(0, 5); // not ordered, not sparse, lengths 1, 1
		b.put(1, 4).put(0, 32).put(HALF, 32).put(0, 4).put(0, 1).put(0, 1).put(1, 1); // lookup 1
		b.put(0, 6).put(0, 16); // one skipped 16-bit field
		b.put(0, 6); // one floor
		b.put(1, 16).put(0, 5).put(0, 2).put(5, 4); // no partitions, multiplier 1, range bits 5
		b.put(0, 6); // one residue
		b.put(1, 16).put(0, 24).put(16, 24).put(15, 24).put(0, 6).put(0, 8);
		b.put(1, 3).put(0, 1); // class 0: cascade bit 0 only
		b.put(0, 8); // pass 0 book
		b.put(0, 6); // one mapping
		b.put(0, 16).put(0, 1).put(0, 1).put(0, 2).put(0, 8).put(0, 8).put(0, 8);
		b.put(1, 6); // two modes: block flag, two ignored fields, mapping
		b.put(0, 1).put(0, 16).put(0, 16).put(0, 8);
		b.put(1, 1).put(0, 16).put(0, 16).put(0, 8);
		return b.bytes();
	}

	/** Floor unused: the discarded bit, mode 0 (short), then the floor's "in use" bit 0. */
	static byte[] silentPacket() {
		return new Bits().put(0, 1).put(0, 1).put(0, 1).bytes();
	}

	/**
	 * Floor in use with y = 255 at both ends (envelope inverseDb[255] = 1.0 everywhere), then the
	 * residue: classification codeword (entry 0), then 16 codewords, entry 1 (0.5) for bin 0 only.
	 */
	static byte[] tonePacket(boolean longBlock) {
		Bits b = new Bits().put(0, 1).put(longBlock ? 1 : 0, 1);
		if (longBlock) {
			b.put(0, 1).put(0, 1); // previous and next windows short
		}
		b.put(1, 1).put(255, 8).put(255, 8);
		b.put(0, 1).put(1, 1);
		for (int k = 1; k < 16; k++) {
			b.put(0, 1);
		}
		return b.bytes();
	}

	static byte[] track(int sampleCount, byte[]... packets) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(22050);
		out.writeInt(sampleCount);
		out.writeInt(3);
		out.writeInt(-8); // negative loop end: loop end 7, played in reverse
		out.writeInt(packets.length);
		for (byte[] p : packets) {
			out.writeByte(p.length);
			out.write(p);
		}
		return bytes.toByteArray();
	}

	/**
	 * Short Vorbis block of N = 32 from the spectrum X[0] = 0.5: the inverse MDCT
	 * y[n] = sum_k X[k] cos(2 pi / N (n + 1/2 + N/4)(k + 1/2)), with no normalising factor (as
	 * libvorbis's mdct_backward computes it), times the Vorbis window (spec 1.3.2)
	 * w[n] = sin(pi/2 sin^2(pi (n + 1/2) / N)).
	 */
	static double block(int n) {
		int size = 32;
		double y = 0.5 * Math.cos(2 * Math.PI / size * (n + 0.5 + size / 4.0) * 0.5);
		double s = Math.sin(Math.PI * (n + 0.5) / size);
		return y * Math.sin(Math.PI / 2 * s * s);
	}

	@Test
	public void decodesHandBuiltTrackToSamples() throws IOException {
		VorbisSound.initDecoder(setup());
		VorbisSound sound = new VorbisSound(track(32, silentPacket(), tonePacket(false), silentPacket()));
		assertEquals(3, sound.loopStart);
		assertEquals(7, sound.loopEnd);
		assertTrue(sound.loopReverse);
		ByteDataNode samples = sound.toSamples(null);
		// First packet primes the overlap only; the tone block then yields its first half
		// (nothing added from the silent block before), the closing silent block the tone's
		// second half: 16 + 16 = 32 samples, each byte (int) (128 + 128 y) - 128.
		assertEquals(22050, samples.id);
		assertEquals(32, samples.bytes.length);
		int loud = 0;
		for (int n = 0; n < 32; n++) {
			int expected = (int) (128.0 + block(n) * 128.0) - 128;
			assertEquals("sample " + n, expected, samples.bytes[n], 1);
			if (Math.abs(samples.bytes[n]) > 10) {
				loud++;
			}
		}
		assertTrue(loud > 4);
	}

	/**
	 * Long block (N = 64) between short ones (32): the inverse MDCT as above, windowed (Vorbis I
	 * spec 1.3.2) by 0 below n = 64/4 - 32/4 = 8, a short slope over 8..24 (16 = 32/2 samples),
	 * 1 over 24..40, the falling short slope over 40..56, 0 from 56.
	 */
	static double longBlock(int n) {
		double y = 0.5 * Math.cos(2 * Math.PI / 64 * (n + 0.5 + 16) * 0.5);
		double w;
		if (n < 8 || n >= 56) {
			w = 0;
		} else if (n < 24) {
			double s = Math.sin((n - 8 + 0.5) / 16 * Math.PI / 2);
			w = Math.sin(Math.PI / 2 * s * s);
		} else if (n < 40) {
			w = 1;
		} else {
			double s = Math.cos((n - 40 + 0.5) / 16 * Math.PI / 2);
			w = Math.sin(Math.PI / 2 * s * s);
		}
		return y * w;
	}

	@Test
	public void longBlockBetweenShortOnesUsesShortSlopes() throws IOException {
		VorbisSound.initDecoder(setup());
		VorbisSound sound = new VorbisSound(track(48, silentPacket(), tonePacket(true), silentPacket()));
		ByteDataNode samples = sound.toSamples(null);
		// Short then long: (32 + 64) / 4 = 24 samples, the long block's n = 8..31 (its samples
		// before the slope are dropped); long then short: 24 more, its n = 32..55.
		assertEquals(48, samples.bytes.length);
		for (int j = 0; j < 48; j++) {
			int expected = (int) (128.0 + longBlock(j + 8) * 128.0) - 128;
			assertEquals("sample " + j, expected, samples.bytes[j], 1);
		}
	}

	@Test
	public void silentPacketsGiveSilenceWithinBudget() throws IOException {
		VorbisSound.initDecoder(setup());
		// Two silent short blocks: the first primes, the second yields (32 + 32) / 4 = 16 samples,
		// capped at the declared count 12; the shared budget drops by the 12 written.
		VorbisSound sound = new VorbisSound(track(12, silentPacket(), silentPacket()));
		int[] budget = { 100 };
		ByteDataNode samples = sound.toSamples(budget);
		assertEquals(88, budget[0]);
		assertEquals(12, samples.bytes.length);
		for (byte b : samples.bytes) {
			assertEquals(0, b);
		}
		// No budget left: nothing is decoded.
		assertNull(new VorbisSound(track(12, silentPacket(), silentPacket())).toSamples(new int[] { 0 }));
	}

	@Test
	public void decodingStoppedByTheBudgetResumesWhereItStopped() throws IOException {
		VorbisSound.initDecoder(setup());
		VorbisSound sound = new VorbisSound(track(32, silentPacket(), tonePacket(false), silentPacket()));
		// Budget 10: the tone block writes its 16 samples (10 - 16 = -6), then decoding stops.
		int[] budget = { 10 };
		assertNull(sound.toSamples(budget));
		assertEquals(-6, budget[0]);
		// The next call goes on with the last packet into the kept buffer: the same 32 samples as
		// one uninterrupted decode.
		budget[0] = 100;
		byte[] resumed = sound.toSamples(budget).bytes;
		assertEquals(84, budget[0]);
		for (int n = 0; n < 32; n++) {
			assertEquals("sample " + n, (int) (128.0 + block(n) * 128.0) - 128, resumed[n], 1);
		}
	}

	@Test
	public void bitReaderTakesLeastSignificantBitsFirstAcrossBytes() {
		// 0xB5 = 1011 0101, 0x3C = 0011 1100: the low 3 bits of 0xB5 are 101 = 5; the next 7 are
		// the top 5 of 0xB5 (10110 = 22) and then the low 2 of 0x3C (00) above them: 22; the next
		// bit is bit 2 of 0x3C = 1; then 5 bits = bits 3..7 of 0x3C = 00111 = 7.
		VorbisSound.setBitBuffer(new byte[] { (byte) 0xB5, 0x3C }, 0);
		assertEquals(5, VorbisSound.readBits(3));
		assertEquals(22, VorbisSound.readBits(7));
		assertEquals(1, VorbisSound.readBit());
		assertEquals(7, VorbisSound.readBits(5));
		// A full 32-bit read of bytes 78 56 34 12 gives 0x12345678.
		VorbisSound.setBitBuffer(new byte[] { 0x78, 0x56, 0x34, 0x12 }, 0);
		assertEquals(0x12345678, VorbisSound.readBits(32));
	}

	@Test
	public void unpacksSetupFloats() {
		// mantissa 3, exponent 788: 3 * 2^0 = 3; exponent 786: 3 / 4; sign bit: mantissa negated.
		assertEquals(3.0F, VorbisSound.unpackFloat(788 << 21 | 3), 0.0F);
		assertEquals(0.75F, VorbisSound.unpackFloat(786 << 21 | 3), 0.0F);
		assertEquals(-0.75F, VorbisSound.unpackFloat(0x80000000 | 786 << 21 | 3), 0.0F);
	}

	@Test
	public void codebookBuildsHuffmanCodesFromLengths() {
		// Lengths 2, 1, 3, 3 (the Vorbis I spec example): codes are given in entry order, each the
		// lowest free one: 0 -> 00, 1 -> 1, 2 -> 010, 3 -> 011, first bit read first.
		Bits b = new Bits().put(0x564342, 24).put(1, 16).put(4, 24).put(0, 1).put(0, 1);
		b.put(1, 5).put(0, 5).put(2, 5).put(2, 5).put(0, 4); // lengths - 1, no lookup
		// then the codewords of entries 2, 1, 0, 3
		for (int bit : new int[] { 0, 1, 0, 1, 0, 0, 0, 1, 1 }) {
			b.put(bit, 1);
		}
		VorbisSound.setBitBuffer(b.bytes(), 0);
		Mode book = new Mode();
		assertEquals(2, book.decodeEntry());
		assertEquals(1, book.decodeEntry());
		assertEquals(0, book.decodeEntry());
		assertEquals(3, book.decodeEntry());
	}
}
