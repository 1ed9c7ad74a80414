/** Whether the scene's locs were reset since the last load. */
public class SceneFlags {
	/** Set while the scene needs building; cleared when the map region has been built. */
	public static boolean sceneDirty;
	/** Set when the scene must be set up again for a new toolkit; cleared by KaleidoscopeOperation once done. */
	public static boolean rebuildPending;

	public static boolean sceneLoaded;
}
