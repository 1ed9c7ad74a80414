/** The level the camera pans towards. */
public class LevelHolder {

	public static int activeLevel;
}
