/** The file requests waiting for the loader thread; it is locked while it is changed. */
public class RequestQueue {
	public static LinkedList pending = new LinkedList();
}
