/** Countdown reloaded with 100 when it reaches zero. */
public class StepTimer {
	public static int spareCounterA;
}
