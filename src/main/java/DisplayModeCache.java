/** The fullscreen display modes offered in the options, listed once by SceneryObject.getDisplayModes. */
public class DisplayModeCache {
	public static SessionConfig[] modes;
}
