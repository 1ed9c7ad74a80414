public class SequenceHolder {
	/**
	 * How many tiles the scene is drawn around the camera in each direction; the visibility grid
	 * ClipGrid.visible is 2 * sequence + 1 tiles wide.
	 */
	public static int sequence = 25;
}
