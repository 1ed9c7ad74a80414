/** Whether the "Hidden-use" option is shown. */
public class SettingsNode {
	public static boolean showHiddenUse;
}
