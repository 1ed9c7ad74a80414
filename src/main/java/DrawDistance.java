/**
 * The radius in tiles of the window of tiles drawn around the focus point.
 */
public class DrawDistance {
	public static int radius = 25;
}
