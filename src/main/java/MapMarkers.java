/** The indices (IntNode) of the world-map static elements that lie in or reach into the current scene. */
public class MapMarkers {
	public static LinkedList visibleElements = new LinkedList();
}
