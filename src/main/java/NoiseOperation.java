import java.util.Random;

/**
 * The hash permutation shared by the noise texture operations: 0..255 shuffled by the seed, stored
 * twice so that an index plus an offset below 256 needs no wrap.
 */
public class NoiseOperation {
	public static byte[] createPermutation(int seed, int guard) {
		byte[] permutation = new byte[512];
		Random random = new Random(seed);
		for (int i = 0; i < 256; i++) {
			permutation[i] = (byte) i;
		}
		for (int i = 0; i < 255; i++) {
			int j = 255 - i;
			int k = RandomUtil.nextInt(random, j + 1, guard);
			byte swap = permutation[k];
			permutation[k] = permutation[j];
			permutation[j] = swap;
		}
		for (int i = 0; i < 256; i++) {
			permutation[i + 256] = permutation[i];
		}
		return permutation;
	}
}
