/**
 * A node of the toolkit's scene state (CollisionMap.getSceneNode/setSceneNode). The static fields
 * hold the selected scene index and the light-type archive (ChannelState.setCurrentScene).
 */
public class SceneNode {
	public static int selectedIndex = -1;
	/** The archive of the light-type configs (SequenceEffect.loadObjectDefinition), 256 to a group. */
	public static Archive objectArchive;
}
