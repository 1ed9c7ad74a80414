/** The first two queues of interface script events run each tick. */
public class EventQueues {
	public static LinkedList pendingA = new LinkedList();
	public static LinkedList pendingB = new LinkedList();
}
