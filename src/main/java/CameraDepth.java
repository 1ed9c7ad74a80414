/**
 * The camera z (fine units) of the frame being drawn.
 */
public class CameraDepth {
	public static int z;
}
