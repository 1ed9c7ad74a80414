/** The action code the pending drag of an interface component was started with. */
public class FlushNode {
	public static int flushCount;
}
