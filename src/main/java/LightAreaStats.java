/**
 * Number of lit areas in the scene, shown by the debug overlay ("La:").
 */
public class LightAreaStats {
	public static int resetValue;
}
