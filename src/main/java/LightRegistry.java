/**
 * How many lights the scene holds (LightStore.lights).
 */
public class LightRegistry {
	public static int count;
}
