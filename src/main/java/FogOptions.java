/**
 * Fog mode option (default 0).
 */
public class FogOptions {
	public static int fogMode;
}
