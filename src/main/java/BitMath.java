/**
 * Whether the scene is drawn with flickering lights (preference).
 */
public class BitMath {
	public static boolean enabled;
}
