/**
 * The voice's filter. It has pairs[0] pairs of zeros (the feed-forward side) and pairs[1] pairs of
 * poles (the feedback side), at most 4 of each. Each pair is a resonance given by a phase (its
 * frequency, 0 to 65535 for 0 up to half the sample rate) and a magnitude (its radius, 0 to 65535
 * for 0 up to 1). Every value has two settings, [0] and [1], and the filter moves between them as
 * the reverb envelope goes from 0 to 65535; unity[0] and unity[1] are the gain at both ends
 * (4096 is a gain of 1).
 * <p>
 * Stream layout: one byte, pairs[0] in the high four bits and pairs[1] in the low four; if it is
 * nonzero, unity[0] and unity[1] (shorts), a byte of flags (bit dir * 4 + pair set when that pair
 * moves), the phase and magnitude (shorts) of each pair's setting [0], zeros first, the same for
 * setting [1] of each pair whose flag is set, and lastly the segments of the reverb envelope when
 * a pair moves or the two gains differ.
 */
public class ReverbFilter {
	public int[] pairs = new int[2];
	public int[] unity = new int[2];
	public int[][][] phases = new int[2][2][4];
	public int[][][] magnitudes = new int[2][2][4];
	// The filter computed last, in 16.16 fixed point: coefficients[0] the taps on earlier inputs,
	// coefficients[1] the taps on earlier outputs, forwardMultiplier the tap on the newest input.
	public static int[][] coefficients = new int[2][8];
	public static int forwardMultiplier;

	public void decode(Stream stream, Envelope envelope) {
		int count = stream.readUnsignedByte(0);
		pairs[0] = count >> 4;
		pairs[1] = count & 0xf;
		if (count == 0) {
			unity[0] = unity[1] = 0;
			return;
		}
		unity[0] = stream.readUnsignedShort(0);
		unity[1] = stream.readUnsignedShort(0);
		int moving = stream.readUnsignedByte(0);
		for (int dir = 0; dir < 2; dir++) {
			for (int pair = 0; pair < pairs[dir]; pair++) {
				phases[dir][0][pair] = stream.readUnsignedShort(0);
				magnitudes[dir][0][pair] = stream.readUnsignedShort(0);
			}
		}
		for (int dir = 0; dir < 2; dir++) {
			for (int pair = 0; pair < pairs[dir]; pair++) {
				if ((moving & 1 << dir * 4 + pair) != 0) {
					phases[dir][1][pair] = stream.readUnsignedShort(0);
					magnitudes[dir][1][pair] = stream.readUnsignedShort(0);
				} else {
					phases[dir][1][pair] = phases[dir][0][pair];
					magnitudes[dir][1][pair] = magnitudes[dir][0][pair];
				}
			}
		}
		if (moving != 0 || unity[1] != unity[0]) {
			envelope.decodeSegments(stream);
		}
	}

	/**
	 * Computes one side of the filter at position f (0 to 1) between the two settings, into
	 * coefficients[dir] (and forwardMultiplier for dir 0), and returns how many taps it has. Each
	 * pair multiplies the polynomial by 1 - 2r cos(theta) z^-1 + r^2 z^-2; the zeros' side is
	 * also scaled by the gain.
	 */
	public int compute(int dir, float f) {
		float[] poly = new float[pairs[dir] * 2 + 1];
		poly[0] = 1.0F;
		int order = 0;
		for (int pair = 0; pair < pairs[dir]; pair++) {
			float phase = phases[dir][0][pair] + (phases[dir][1][pair] - phases[dir][0][pair]) * f;
			float magnitude = magnitudes[dir][0][pair] + (magnitudes[dir][1][pair] - magnitudes[dir][0][pair]) * f;
			float r = magnitude / 65536.0F;
			float a1 = (float) (-2.0D * r * Math.cos(phase / 65536.0D * Math.PI));
			float a2 = r * r;
			for (int i = order + 2; i >= 2; i--) {
				poly[i] += a1 * poly[i - 1] + a2 * poly[i - 2];
			}
			poly[1] += a1 * poly[0];
			order += 2;
		}
		float gain = 1.0F;
		if (dir == 0) {
			gain = (unity[0] + (unity[1] - unity[0]) * f) / 4096.0F;
			forwardMultiplier = (int) (gain * 65536.0F);
		}
		for (int i = 0; i < order; i++) {
			coefficients[dir][i] = (int) (poly[i + 1] * gain * 65536.0F);
		}
		return order;
	}
}
