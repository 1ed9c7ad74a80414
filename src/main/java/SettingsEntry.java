/** The x offset the picked-up component layer is drawn at (SourceHolder.resetPending). */
public class SettingsEntry {
	public static int lastSetting;
}
