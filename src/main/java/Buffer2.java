/**
 * The resampler: converts 8-bit PCM samples, rates and sample positions from one sample rate to
 * another. Each output sample is a windowed-sinc weighted sum of the 14 input samples around its
 * position; the weights for every position between two input samples are computed once here.
 */
public class Buffer2 {
	public static final int TAPS = 14;
	// Pending input count; nonzero counts as leaving a hover region (QualityState).
	public static int pendingInput;
	// The two rates divided by their greatest common divisor; equal rates leave table null and
	// every conversion returns its argument.
	public int inputRate;
	public int outputRate;
	// table[phase][tap]: the weight, in 16.16 fixed point, of input sample floor(x) - 6 + tap for
	// an output sample at input position x whose fraction is phase / outputRate.
	public int[][] table;

	public Buffer2(int inputRate, int outputRate) {
		if (inputRate == outputRate) {
			return;
		}
		int a = inputRate;
		int b = outputRate;
		while (b != 0) {
			int r = a % b;
			a = b;
			b = r;
		}
		this.inputRate = inputRate / a;
		this.outputRate = outputRate / a;
		// When the rate goes down, frequencies above the new half rate are cut off.
		double cutoff = this.outputRate < this.inputRate ? (double) this.outputRate / this.inputRate : 1.0D;
		table = new int[this.outputRate][TAPS];
		for (int phase = 0; phase < this.outputRate; phase++) {
			double fraction = (double) phase / this.outputRate;
			double[] weights = new double[TAPS];
			double sum = 0.0D;
			for (int tap = 0; tap < TAPS; tap++) {
				double t = tap - (TAPS / 2 - 1) - fraction;
				double x = Math.PI * t * cutoff;
				double sinc = x == 0.0D ? 1.0D : Math.sin(x) / x;
				// Hann window over the 14 taps.
				double window = 0.5D + 0.5D * Math.cos(Math.PI * t / (TAPS / 2));
				weights[tap] = sinc * window;
				sum += weights[tap];
			}
			// Normalised so a constant signal keeps its level.
			for (int tap = 0; tap < TAPS; tap++) {
				table[phase][tap] = (int) Math.round(weights[tap] / sum * 65536.0D);
			}
		}
	}

	/** Resamples signed 8-bit samples; the result has convertIndex(samples.length) samples. */
	public byte[] convertBytes(byte guard, byte[] samples) {
		if (table == null) {
			return samples;
		}
		int length = convertIndex((byte) 0, samples.length);
		byte[] output = new byte[length];
		for (int i = 0; i < length; i++) {
			long position = (long) i * inputRate;
			int base = (int) (position / outputRate) - (TAPS / 2 - 1);
			int[] weights = table[(int) (position % outputRate)];
			int sum = 0;
			for (int tap = 0; tap < TAPS; tap++) {
				int index = base + tap;
				if (index >= 0 && index < samples.length) {
					sum += samples[index] * weights[tap];
				}
			}
			sum = sum + 32768 >> 16;
			if (sum < -128) {
				sum = -128;
			} else if (sum > 127) {
				sum = 127;
			}
			output[i] = (byte) sum;
		}
		return output;
	}

	/** Converts a sample rate: a sound at the input rate plays at the output rate afterwards. */
	public int convertValue(int rate, boolean guard) {
		if (table == null) {
			return rate;
		}
		return (int) ((long) rate * outputRate / inputRate);
	}

	/** Converts a sample position, rounded to the nearest output sample. */
	public int convertIndex(byte guard, int index) {
		if (table == null) {
			return index;
		}
		return (int) (((long) index * outputRate + (inputRate >> 1)) / inputRate);
	}

	/** The two bytes xor-ed (the stream cipher of the update server). */
	public static int xor(byte value, byte key) {
		return value ^ key;
	}
}
