/*
 * Checks that the noise generators fill byte buffers deterministically: the same seed repeats a
 * volume, another seed changes it, one hand-driven sample gives a worked value, and OctaveNoise
 * writes every slot.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class RidgedNoiseTest {
	private static byte[] volume(int seed) {
		RidgedNoise noise = new RidgedNoise(seed, 5, 8, 8, 2, 0.1f, 0.55f, 3.0f);
		// One byte per sample: 32 * 32 * 4 matches the dimensions passed to generate.
		noise.buffer = new byte[32 * 32 * 4];
		noise.generate(32, 32, 4, -32442);
		return noise.buffer;
	}

	@Test
	public void generatesTheSameVolumeForTheSameSeed() {
		byte[] first = volume(8);
		assertArrayEquals(first, volume(8));
		assertFalse(Arrays.equals(first, volume(9)));
		int min = 255, max = 0;
		for (byte b : first) {
			// Bytes are read unsigned so min < max proves the volume is not a single constant.
			min = Math.min(min, b & 0xff);
			max = Math.max(max, b & 0xff);
		}
		assertTrue(min < max);
	}

	@Test
	public void firstOctaveOnTheRidgeGivesTheSquaredTarget() {
		RidgedNoise noise = new RidgedNoise(1, 1, 1, 1, 2, 0.1f, 0.55f, 3.0f);
		noise.buffer = new byte[1];
		// Drives one sample by hand with reset, accumulate and flushSample; the one-byte buffer
		// means the result can only be in buffer[0].
		noise.reset(103);
		noise.accumulate(0, false, 0);
		noise.flushSample((byte) 120);
		// target 2252 squared >> 12 is 1238, and 1238 >> 4 is 77.
		assertEquals(77, noise.buffer[0]);
	}

	@Test
	public void octaveNoiseWritesEverySampleInItsOwnSlot() {
		OctaveNoise noise = new OctaveNoise(12, 5, 16, 2, 2, 0.45f);
		// 4 * 4 * 2 = 32 bytes, one per sample of generate(4, 4, 2).
		noise.buffer = new byte[4 * 4 * 2];
		noise.generate(4, 4, 2, -32442);
		// each sample is mapped into 127..254, so no slot keeps its 0
		for (byte b : noise.buffer)
			assertTrue((b & 0xff) >= 127);
	}

	@Test
	public void hashStringMultipliesBy31() {
		// 'a' is 97 and 'b' is 98, so the hash is 97 * 31 + 98 = 3105.
		assertEquals(97 * 31 + 98, RidgedNoise.hashString("ab", (byte) -60));
	}
}
