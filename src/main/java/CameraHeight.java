/** Height above the ground that the look-at camera aims at. */
public class CameraHeight {
	public static int baseHeight;
}
