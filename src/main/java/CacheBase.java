/**
 * Common base of the DefinitionCache and ComponentEvents holders. freeCameraZ is the free
 * camera's z (fine units), shifted with the scene.
 */
public abstract class CacheBase {
	public static int freeCameraZ;
}
