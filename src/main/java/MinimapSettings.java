/**
 * The minimap image is drawn in square blocks of this many tiles (104 is a multiple).
 */
public class MinimapSettings {
	public static int blockSize = 8;
}
