/**
 * A monochrome texture operation of fractal gradient (Perlin) noise: octaves of noise at
 * doubling frequencies, each weighted by the persistence (12-bit fixed point) to the power of its
 * octave, optionally tiling across the texture edges.
 */
public class NoiseTexture extends ImageSource {
	public int seed = 0;
	public int frequency = 4;
	public int octaves = 4;
	public int amplitude = 4096;
	public int persistence = 1638;
	public boolean tiled = true;
	public byte[] permutation = new byte[512];
	public int[] octaveWeights;

	public NoiseTexture() {
		super(0, true);
	}

	@Override
	public void readFrom(int opcode, Stream stream, int check) {
		if (opcode == 0) {
			tiled = stream.readUnsignedByte(-93) == 1;
		} else if (opcode == 1) {
			octaves = stream.readUnsignedByte(-93);
		} else if (opcode == 2) {
			persistence = stream.readUnsignedShort((byte) 48);
		} else if (opcode == 3) {
			frequency = stream.readUnsignedByte(-93);
		} else if (opcode == 4) {
			seed = stream.readUnsignedByte(-93);
		} else if (opcode == 5) {
			amplitude = stream.readUnsignedShort((byte) 48);
		}
	}

	// Stage 1 rebuilds the permutation from the seed and the weight of each octave.
	@Override
	public void reset(int stage) {
		if (stage != 1) {
			return;
		}
		permutation = NoiseOperation.createPermutation(seed, -94);
		octaveWeights = new int[octaves];
		int weight = 4096;
		for (int octave = 0; octave < octaves; octave++) {
			octaveWeights[octave] = weight;
			weight = weight * persistence >> 12;
		}
	}

	@Override
	public int[] getMonochromeOutput(int check, int y) {
		int[] output = monochromeCache.getRow(y, true);
		if (monochromeCache.dirty) {
			fillRow(output, (byte) 124, y);
			// The signed noise is centred on 2048 so the output stays within 0..4096.
			for (int x = 0; x < HeightSettings.pendingStateC; x++) {
				output[x] = 2048 + (output[x] >> 1);
			}
		}
		return output;
	}

	// Row y of signed noise (about -4096..4096 scaled by amplitude) at the current texture size.
	public void fillRow(int[] row, byte guard, int y) {
		if (octaveWeights == null) {
			reset(1);
		}
		for (int x = 0; x < HeightSettings.pendingStateC; x++) {
			int sum = 0;
			int scale = frequency;
			for (int octave = 0; octave < octaves; octave++) {
				int sample = sample(AnimationCache.offsets[x] * scale, VerticalScale.table[y] * scale, tiled ? scale : 0);
				sum += sample * octaveWeights[octave] >> 12;
				scale <<= 1;
			}
			row[x] = sum * amplitude >> 12;
		}
	}

	// Gradient noise at a 12-bit fixed point position; a non-zero period wraps the lattice.
	public int sample(int x, int y, int period) {
		int cellX = x >> 12;
		int cellY = y >> 12;
		int fracX = x & 0xfff;
		int fracY = y & 0xfff;
		int nextX = cellX + 1;
		int nextY = cellY + 1;
		if (period > 0) {
			cellX %= period;
			cellY %= period;
			nextX %= period;
			nextY %= period;
		}
		int a = permutation[cellX & 0xff] & 0xff;
		int b = permutation[nextX & 0xff] & 0xff;
		int g00 = EffectFilter.getOrientedOffset(fracX, 0, permutation[a + cellY & 0xff], -95, fracY);
		int g10 = EffectFilter.getOrientedOffset(fracX - 4096, 0, permutation[b + cellY & 0xff], -95, fracY);
		int g01 = EffectFilter.getOrientedOffset(fracX, 0, permutation[a + nextY & 0xff], -95, fracY - 4096);
		int g11 = EffectFilter.getOrientedOffset(fracX - 4096, 0, permutation[b + nextY & 0xff], -95, fracY - 4096);
		int fadeX = fade(fracX);
		int fadeY = fade(fracY);
		int top = g00 + ((g10 - g00) * fadeX >> 12);
		int bottom = g01 + ((g11 - g01) * fadeX >> 12);
		return top + ((bottom - top) * fadeY >> 12);
	}

	// 6t^5 - 15t^4 + 10t^3 in 12-bit fixed point.
	public static int fade(int t) {
		long v = t;
		long t3 = v * v >> 12;
		t3 = t3 * v >> 12;
		long inner = (v * (v * 6 - 15 * 4096) >> 12) + 10 * 4096;
		return (int) (t3 * inner >> 12);
	}
}
