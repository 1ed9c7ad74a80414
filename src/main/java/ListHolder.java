/** The world map's node list, made new when an area starts loading (BlurOperation), and a list dropped at logout. */
public class ListHolder {
	public static LinkedList nodeList = new LinkedList();
	public static LinkedList entryList;
}
