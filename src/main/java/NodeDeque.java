/** The third queue of interface script events run each tick. */
public class NodeDeque {
	public static LinkedList pendingC = new LinkedList();
}
