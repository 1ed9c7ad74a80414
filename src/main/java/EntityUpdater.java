/**
 * The screen boxes of the world map elements drawn this frame, queued for the hover tests that
 * raise their enter and leave events; and the large font.
 */
public class EntityUpdater {
	public static SceneObjectArray largeObjectArray;
	public static LinkedList targetList = new LinkedList();
}
