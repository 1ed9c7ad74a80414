/**
 * The column KaleidoscopeOperation.rotateCoordinates folds the current pixel onto, and the
 * display flags byte the display-mode packet (217) sends.
 */
public class ClientSettings {
	public static int sampleX;
	public static int flags;
}
