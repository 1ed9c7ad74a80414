/*
 * Tests RidgedNoiseTexture: createBuffer gives two equal bytes per texel of a 16x16x4 volume, each
 * at most 23. writeOutput scales a sample by 3/32 into both bytes of its slot.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class RidgedNoiseTextureTest {
	@Test
	public void aVolumeHasTwoEqualChannelsPerTexelScaledToAtMost23() {
		byte[] volume = new RidgedNoiseTexture().createBuffer(16, 16, 4);
		// Two bytes per texel: 2 × 16 × 16 × 4 = 2048.
		assertEquals(2 * 16 * 16 * 4, volume.length);
		Set<Integer> seen = new HashSet<>();
		for (int i = 0; i < volume.length; i += 2) {
			assertEquals(volume[i], volume[i + 1]);
			int value = volume[i] & 255;
			assertTrue(value <= 23);
			seen.add(value);
		}
		// Ridged noise varies across the volume rather than filling it with one level.
		assertTrue(seen.size() > 8);
	}

	@Test
	public void aSampleIsScaledByThreeThirtySecondsIntoBothChannels() {
		RidgedNoiseTexture texture = new RidgedNoiseTexture();
		texture.stereoBuffer = new byte[8];
		// (byte) 255 is -1 when signed, so getting 23 shows the sample is read as 0 to 255.
		texture.writeOutput(3, (byte) 255);
		texture.writeOutput(1, (byte) 100);
		// 255 × 3 / 32 = 23.9, truncated to 23; slot 3 is bytes 6 and 7.
		assertEquals(23, texture.stereoBuffer[6]);
		assertEquals(23, texture.stereoBuffer[7]);
		// 100 × 3 / 32 = 9.375, truncated to 9; slot 1 is bytes 2 and 3.
		assertEquals(9, texture.stereoBuffer[2]);
		assertEquals(9, texture.stereoBuffer[3]);
		assertEquals(0, texture.stereoBuffer[0]);
	}
}
