/**
 * Paces a fixed-period loop: schedule advances by a running average of clock deltas, and
 * nextTarget marks when the next tick is due. averageDelta feeds a ten-slot ring buffer,
 * waitForTicks adds its average to schedule and reports how many ticks are due, and resetTimer
 * catches schedule up to nextTarget and restarts the delta baseline.
 */
public class ClockTimer extends PacketHandler {
	public long schedule;
	public int sampleCount = 1;
	public long[] samples;
	public long nextTarget = 0L;
	public long lastMicros;
	public int sampleIndex = 0;

	@Override
	public long currentTime(int check) {
		try {
			if(check != 1)
				nextTarget = -84L;
			return schedule;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		}
	}

	@Override
	public void resetTimer(int check) {
		try {
			if(schedule < nextTarget)
				schedule += -schedule + nextTarget;
			if(check >= -83)
				averageDelta((byte) -75);
			lastMicros = 0L;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		}
	}

	public long averageDelta(byte check) {
		try {
			long nowMicros = 1000000L * TimeClock.monotonicTime(61);
			long delta = nowMicros - lastMicros;
			lastMicros = nowMicros;
			// ~delta > -5000000001 means delta < 5000000000, so only gaps strictly within plus or
			// minus five billion are recorded.
			if(delta > -5000000000L && ~delta > -5000000001L) {
				samples[sampleIndex] = delta;
				sampleIndex = (1 + sampleIndex) % 10;
				if(~sampleCount > -11)
					sampleCount++;
			}
			long avg = 0L;
			if(check < 27)
				return 69L;
			// Walks backwards from the newest slot; with sampleIndex 3 and sampleCount 3 it reads
			// slots 2, 1 and 0.
			for(int i = 1; sampleCount >= i; i++)
				avg += samples[(10 + (-i + sampleIndex)) % 10];
			return avg / sampleCount;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		}
	}

	@Override
	public int waitForTicks(byte check, int millis) {
		try {
			long tickNanos = 1000000L * millis;
			if(check != -51)
				sampleCount = 60;
			schedule += averageDelta((byte) 44);
			if(schedule < nextTarget) {
				// The gap to nextTarget is passed on in milliseconds, and lastMicros moves by the
				// same amount so the next delta does not count it again.
				MapDefinition.appendLong((-schedule + nextTarget) / 1000000L, (byte) -32);
				long skip = -schedule + nextTarget;
				lastMicros += skip;
				schedule += skip;
				nextTarget += tickNanos;
				return 1;
			}
			int i = 0;
			do {
				i++;
				nextTarget += tickNanos;
			} while(~i > -11 && schedule > nextTarget);
			if(schedule > nextTarget)
				nextTarget = schedule;
			return i;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		}
	}

	public ClockTimer() {
		schedule = 0L;
		lastMicros = 0L;
		sampleIndex = 0;
		sampleCount = 1;
		samples = new long[10];
		nextTarget = 0L;
	}
}
