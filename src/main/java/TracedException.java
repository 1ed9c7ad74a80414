/** How many empty-payload packets AnimatedSceneLoc.flushOutput has sent. */
public class TracedException {
	public static int outgoingCount;
}
