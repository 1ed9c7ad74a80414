/** The per-tick countdowns of ColorTween.processFrame. */
public class TimerUpdater {
	/** The delay of the destination marker effect (SessionState.delayCounter, drawn while it runs) counts down a tick. */
	public static void updateTimers(boolean guard) {
		if (SessionState.delayCounter > 0) {
			SessionState.delayCounter--;
		}
	}
}
