/**
 * Number of point lights in the scene, shown by the debug overlay ("Ls:").
 */
public class LightStats {
	public static int lightCount;
}
