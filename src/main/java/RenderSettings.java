/**
 * Render and chat-history settings: renderState is the write index into
 * RecentMessages.recentHashes (a ring of 100), sceneDetail the scene detail level, and enabled
 * whether the renderer option is on.
 */
public class RenderSettings {
	public static int renderState;
	public static int sceneDetail;
	public static boolean enabled;
	/** The sound-effect mixer the main sound player plays (effects, area and actor sounds). */
	public static SoundMixer soundQueue = new SoundMixer();
}
