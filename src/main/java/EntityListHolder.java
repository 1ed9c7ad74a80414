/** The list of scene entities shifted on region change. */
public class EntityListHolder {
	public static LinkedList entityList = new LinkedList();
}
