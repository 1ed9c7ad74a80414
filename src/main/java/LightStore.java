/** The scene's point lights and the cache of decoded light definitions. */
public class LightStore {
	/** Same array as SceneObjectArray.entries (LightRegistry.count of them are set). */
	public static SceneEntry[] lights = SceneObjectArray.entries;
	public static ActorList cache = new ActorList(64);
}
