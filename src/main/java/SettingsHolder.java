/** Graphics option bit 13 of the settings status word. */
public class SettingsHolder {
	public static boolean enabled;
}
