/**
 * Frames per second, shown by the debug overlay ("Fps:").
 */
public class FrameStats {
	public static int flagValue;
}
