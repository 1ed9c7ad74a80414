/**
 * Whether the scene is drawn from level 0 up whatever level the player is on: so while roofs are
 * not being hidden (RoofOptions.roofsHidden clear).
 */
public class LevelLock {
	public static boolean isLevelLocked(int guard) {
		return !RoofOptions.roofsHidden;
	}
}
