/**
 * Cycles since the last packet arrived (reset by each packet), and the shared resampler that sound
 * effects are decoded through before they are queued.
 */
public class ActorBase {
	public static int timeoutCycles;
	public static Buffer2 decodeBuffer;
}
