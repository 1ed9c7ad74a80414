/**
 * The game loop's frame timer (a ClockTimer or NanoTimer, made when the loop starts).
 * resetIdleTimer restarts its schedule after a long step such as a map build, so the loop does
 * not run the missed ticks all at once.
 */
public class IdleTimer {
	public static PacketHandler timer;

	public static void resetIdleTimer(byte guard) {
		if (timer != null)
			timer.resetTimer(-84);
	}
}
