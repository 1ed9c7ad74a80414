/**
 * Declares a long timestamp query and an ordering test against another Timestamped.
 */
public interface Timestamped {
	public long getTimestamp(int a);

	public boolean isBefore(int a, Timestamped key);
}
