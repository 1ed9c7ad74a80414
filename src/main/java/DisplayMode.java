/**
 * The scene render mode (0 lowest to 2): chosen from the memory size at start, read back from the
 * saved settings, and used by ParticleEmitter.configureViewport to size the scene.
 */
public class DisplayMode {
	public static int mode;

	public static void setMode(int value, boolean save) {
		mode = value;
	}

	public static int getMode(byte guard) {
		return mode;
	}
}
