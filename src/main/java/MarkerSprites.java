/**
 * The head-marker sprites drawn over actors and tiles, by marker kind.
 */
public class MarkerSprites {
	public static Rasterizer2[] renderers;
}
