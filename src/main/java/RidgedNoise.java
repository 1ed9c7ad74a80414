/**
 * Builds ridged noise in 4.12 fixed point. accumulate with mode 0 seeds the level from the squared
 * distance between target and the input's magnitude. Each later call adds a ridge scaled by a gain
 * from the previous state and by a weight multiplied by decayBase per call. flushSample restores
 * that weight, divides the level by 16, clamps it to 0..255 and writes it. hashString is a static
 * string hash.
 */
public class RidgedNoise extends NoiseGenerator {
	public int state;
	public byte[] buffer;
	public static int writeCount;
	public int writePos;
	public static int accumulateCount;
	public static int emitCount;
	public static int resetCount;
	public int target;
	public static int sharedCount;
	public static int hashCount;
	public int decayRate;
	public int decayBase;
	public int level;
	public int gain;
	public int attack;

	public void writeOutput(int index, byte value) {
		try {
			buffer[index] = value;
			writeCount++;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "pi.J(" + index + ',' + value + ')');
		}
	}

	@Override
	public void accumulate(int mode, boolean restart, int input) {
		try {
			accumulateCount++;
			if (restart) {
				state = 56;
			}
			if (mode != 0) {
				// Gain is read from the previous call's state before state is overwritten, then
				// clamped to 0..4096.
				gain = state * attack >> 12;
				state = -(input >= 0 ? input : -input) + target;
				if (gain >= 0) {
					if (gain > 4096) {
						gain = 4096;
					}
				} else {
					gain = 0;
				}
				state = state * state >> 12;
				state = gain * state >> 12;
				level += state * decayRate >> 12;
				decayRate = decayBase * decayRate >> 12;
			} else {
				state = -(input < 0 ? -input : input) + target;
				// Java uses only the low five bits of an int shift count, so this shifts by 12,
				// the same as the other branch.
				state = state * state >> 1472493580;
				gain = 4096;
				level = state;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "pi.F(" + mode + ',' + restart + ',' + input + ')');
		}
	}

	@Override
	public void reset(int mode) {
		try {
			writePos = 0;
			// Modes up to 84 replace the constructor's target with 49.
			if (mode <= 84) {
				target = 49;
			}
			resetCount++;
			level = 0;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "pi.E(" + mode + ')');
		}
	}

	@Override
	public void flushSample(byte mode) {
		try {
			emitCount++;
			decayRate = decayBase;
			level >>= 4;
			if (level < 0) {
				level = 0;
			} else if (~level < -256) {
				level = 255;
			}
			writeOutput(writePos++, (byte) level);
			// Throws ArithmeticException for mode values from -4 to 116
			int i = 113 / ((mode - 56) / 61);
			level = 0;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "pi.C(" + mode + ')');
		}
	}

	public static long hashString(String text, byte check) {
		try {
			hashCount++;
			int length = text.length();
			long hash = 0L;
			int index = 0;
			// Callers pass -54 or less. Otherwise the nested call fails on null text and surfaces
			// as a wrapped exception.
			if (check > -54) {
				hashString(null, (byte) 121);
			}
			for (; index < length; index++) {
				// (hash << 5) - hash is hash*31, so "ab" gives 97*31 + 98 = 3105.
				hash = text.charAt(index) + (hash << 5) + -hash;
			}
			return hash;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "pi.L(" + (text != null ? "{...}" : "null") + ',' + check + ')');
		}
	}

	public RidgedNoise(int seed, int octaves, int frequency, int stepX, int stepY, float halfLife, float targetLevel, float attackTime) {
		super(seed, octaves, frequency, stepX, stepY);
		try {
			attack = (int) (attackTime * 4096.0F);
			target = (int) (targetLevel * 4096.0F);
			// 0.5^-halfLife is 2^halfLife, so halfLife 0.1 gives 4389, which makes each later
			// octave's weight slightly larger.
			decayRate = decayBase = (int) (Math.pow(0.5, -halfLife) * 4096.0);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "pi.<init>(" + seed + ',' + octaves + ',' + frequency + ',' + stepX + ',' + stepY + ',' + halfLife + ',' + targetLevel + ',' + attackTime + ')');
		}
	}
}
