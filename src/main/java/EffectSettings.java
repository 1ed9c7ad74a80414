/**
 * Whether the extra scene effects are drawn (preference).
 */
public class EffectSettings {
	public static boolean enabled;
}
