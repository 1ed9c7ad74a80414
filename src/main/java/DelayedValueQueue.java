/**
 * The variables set with BlurOperation.setDelayedValue, each with a TimedNode keyed by its index
 * that records when the change is due to be reported.
 */
public class DelayedValueQueue {
	public static HashTable pending = new HashTable(16);
}
