/** Holder: count of packet 155 (button 0 walk) sends. */
public class ClickCounter {
	public static int invokeCount;
}
