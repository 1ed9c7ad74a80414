/**
 * Whether fog is drawn (preference).
 */
public class FogSettings {
	public static boolean enabled;
}
