/**
 * Whether the right-click menu is open; only then can a component be the target of a menu entry
 * (ActionEntry.hasFriendMatch).
 */
public class FeatureFlags {
	public static boolean enabled;
}
