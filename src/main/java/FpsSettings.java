/** The frame rate asked for with the "fps n" debug command, and the frame length in milliseconds it gives the main loop. */
public class FpsSettings {
	public static int fps = 50;
	public static int frameMillis = 20;

	public static void setFps(int guard, int value) {
		if (value < 1)
			value = 1;
		fps = value;
		frameMillis = 1000 / value;
	}
}
