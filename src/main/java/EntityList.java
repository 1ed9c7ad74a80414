/** The queue of indexed entities. */
public class EntityList {
	public static LinkedList entityQueue = new LinkedList();
}
