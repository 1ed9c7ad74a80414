/**
 * Common base of the DefinitionCache and ComponentEvents holders. freeCameraZ is the free
 * camera's z (fine units), shifted with the scene.
 */
public abstract class CacheBase {
	public static int freeCameraZ;
	/** The projectiles in flight: the same list as QueueHolder.projectiles (emptied on a region load). */
	public static LinkedList sceneCache = QueueHolder.projectiles;

	/** At logout (SceneRenderer2): the projectiles still in flight are dropped. */
	public static void trim(int guard) {
		sceneCache.clear((byte) 0);
	}
}
