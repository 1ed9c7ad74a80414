/**
 * Declares stop and start operations plus an int state query.
 */
public interface Lifecycle {
	public void stop();

	public void start();

	public int getState();
}
