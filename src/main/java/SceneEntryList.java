/** The pending loc changes from the zone packets (IntPairNode.addSceneEntry), one per tile and layer. */
public class SceneEntryList {
	public static LinkedList entryQueue = new LinkedList();
}
