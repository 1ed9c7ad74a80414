/**
 * A node of the toolkit's scene state (CollisionMap.getSceneNode/setSceneNode). The static fields
 * hold the archive of the scene being shown and the selected scene index.
 */
public class SceneNode {

	public static Archive currentScene;
	public static int selectedIndex = -1;
	/** The archive of the light-type configs (SequenceEffect.loadObjectDefinition), 256 to a group. */
	public static Archive objectArchive;
}
