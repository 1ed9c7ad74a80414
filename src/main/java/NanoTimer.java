import jagex3.jagmisc.jagmisc;

/**
 * Paces ticks from a nanosecond clock: now advances by the averaged gap between nanoTime readings,
 * and nextDeadline marks the next tick. waitForTicks reports how many ticks are due and catches up
 * at most ten periods, dropping any further backlog.
 */
public class NanoTimer extends PacketHandler {
	public long nextDeadline;
	public long now;
	public int sampleCount;
	public long[] samples;
	public long lastSample;
	public int sampleIndex;

	@Override
	public int waitForTicks(byte check, int millis) {
		try {
			if(check != -51)
				return -33;
			now += averageNanos(-6163);
	    	long period = millis * 1000000L;
			// ~a > ~b is a < b, so this branch runs while now is short of the deadline; lastSample
			// also moves by the gap so the next averageNanos call does not count it.
			if(~now > ~nextDeadline) {
				MapDefinition.appendLong((-now + nextDeadline) / 1000000L, (byte) -32);
				long skip = -now + nextDeadline;
    			lastSample += skip;
    			now += skip;
    			nextDeadline += period;
    			return 1;
			}
			int i = 0;
			do {
				i++;
				nextDeadline += period;
			} while(~i > -11 && nextDeadline < now);
			if(~now < ~nextDeadline)
				nextDeadline = now;
			return i;
		} catch (RuntimeException runtimeexception) {
		    throw runtimeexception;
		}
	}

	@Override
	public long currentTime(int arg) {
		try {
			if(arg != 1)
				return -68L;
			return now;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		}
	}

	public long averageNanos(int check) {
		try {
			if(check != -6163)
				waitForTicks((byte) 16, -39);
			long nanos = jagmisc.nanoTime();
			long delta = nanos - lastSample;
			lastSample = nanos;
			if(delta > -5000000000L && delta < 5000000000L) {
				samples[sampleIndex] = delta;
				// sampleCount starts at 1 and this increment needs it below 1, so the returned
				// average is just the latest in-range delta.
				if(~sampleCount > -2)
					sampleCount++;
				sampleIndex = (1 + sampleIndex) % 10;
			}
		    long sum = 0L;
		    for(int i = 1; i <= sampleCount; i++)
		    	sum += samples[(sampleIndex - (i - 10)) % 10];
		    return sum / sampleCount;
		} catch (RuntimeException runtimeexception) {
		    throw runtimeexception;
		}
	}

	public NanoTimer() {
		nextDeadline = 0L;
		now = 0L;
		sampleCount = 1;
		samples = new long[10];
		lastSample = 0L;
		sampleIndex = 0;
		now = jagmisc.nanoTime();
		nextDeadline = now;
		// ~now == -1 holds only when now is 0, so a zero clock reading aborts construction.
		if(~now == -1L)
			throw new RuntimeException();
	}

	@Override
	public void resetTimer(int check) {
		lastSample = 0L;
		if (check > -83)
			averageNanos(9);
		if(~now > ~nextDeadline) {
			long skip = -now + nextDeadline;
			now += skip;
		}
	}
}
