/** A node list emptied on every region load. */
public class SecondaryCache {
	public static LinkedList otherCache = new LinkedList();
}
