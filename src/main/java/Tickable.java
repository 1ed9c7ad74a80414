/**
 * Declares a single tick method with no arguments and no result.
 */
public interface Tickable {
	public void tick();
}
