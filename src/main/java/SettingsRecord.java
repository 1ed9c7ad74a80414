/**
 * The type of Settings.settingsRecord, which the logout reset (LoadingScreen.resetState) and
 * Settings' release path drop; no code makes or reads one.
 */
public class SettingsRecord {
}
