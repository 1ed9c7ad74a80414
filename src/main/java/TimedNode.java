/**
 * A node kept under a variable's index while a delayed value is pending: expiry is the time
 * (TimeClock.monotonicTime) at which it is due.
 */
public class TimedNode extends Node {
	public long expiry;

	public TimedNode(long expiry) {
		this.expiry = expiry;
	}
}
