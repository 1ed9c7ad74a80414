/**
 * A piecewise-linear envelope of one synth voice. It is a list of breakpoints: each has a time
 * (durations, 0 to 65535 as a fraction of the voice length) and a level (peaks, 0 to 65535).
 * form, start and end are read with it and used by the voice: form is the waveform (1 square,
 * 2 sine, 3 saw, 4 noise), and start and end are the range the level is mapped onto.
 * <p>
 * Stream layout: form (byte, nonzero), start (int), end (int), then the segments: a count
 * (byte), and per breakpoint its time (short) and level (short).
 */
public class Envelope {
	public int form;
	public int start;
	public int end;
	public int segmentCount = 2;
	public int[] durations = new int[] { 0, 65535 };
	public int[] peaks = new int[] { 0, 65535 };
	// Stepping state: the breakpoint being approached, the sample it is reached at, the level
	// (shifted left 15 for precision) and its change per sample.
	public int segment;
	public int ticks;
	public int nextTick;
	public int level;
	public int delta;

	public void decode(Stream stream) {
		form = stream.readUnsignedByte(0);
		start = stream.readInt(0);
		end = stream.readInt(0);
		decodeSegments(stream);
	}

	public void decodeSegments(Stream stream) {
		segmentCount = stream.readUnsignedByte(0);
		durations = new int[segmentCount];
		peaks = new int[segmentCount];
		for (int i = 0; i < segmentCount; i++) {
			durations[i] = stream.readUnsignedShort(0);
			peaks[i] = stream.readUnsignedShort(0);
		}
	}

	/** Goes back to the first breakpoint, before a new pass of step. */
	public void reset() {
		segment = 0;
		ticks = 0;
		nextTick = 0;
		level = 0;
		delta = 0;
	}

	/**
	 * Returns the level (0 to 65535) at the next sample of a pass lasting period samples. The
	 * level moves in a straight line from breakpoint to breakpoint and holds the last one. An
	 * envelope without breakpoints stays at 0.
	 */
	public int step(int period) {
		if (segmentCount == 0) {
			return 0;
		}
		if (ticks >= nextTick) {
			// The breakpoint is reached: take its level exactly and head for the next one.
			level = peaks[segment] << 15;
			if (segment < segmentCount - 1) {
				segment++;
			}
			nextTick = (int) ((double) durations[segment] / 65536D * (double) period);
			if (nextTick > ticks) {
				delta = ((peaks[segment] << 15) - level) / (nextTick - ticks);
			} else {
				delta = 0;
			}
		}
		int value = level >> 15;
		level += delta;
		ticks++;
		return value;
	}
}
