/*
 * After lastTime is pushed a minute past the wall clock, monotonicTime must keep moving forward
 * from it rather than fall back.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimeClockTest {
	@Test
	public void aWallClockThatStepsBackNeverMakesTimeGoBack() {
		long first = TimeClock.monotonicTime(20);
		TimeClock.lastTime = System.currentTimeMillis() + 60000;
		long second = TimeClock.monotonicTime(20);
		assertTrue(second >= first + 60000 - 1000);
		assertTrue(TimeClock.monotonicTime(20) >= second);
	}
}
