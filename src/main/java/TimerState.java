/** Countdown decremented once per client tick. */
public class TimerState {
	public static int timerA;
}
