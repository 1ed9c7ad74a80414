/**
 * Loading progress holders: spareC is the world-map area's load progress (0 to 100, advanced one
 * step per call by BlurOperation.advanceLoading); baseIndex records where the map-region decode of
 * SpriteTextureOperation.loadAllArchives last stopped (0 done, 1 files missing, 2 a decode failed).
 */
public class LoadingState {
	/**
	 * Set while every level of the map is kept in the scene: then a change of the player's level
	 * needs no scene reload and the scene's own level stays 0.
	 */
	public static boolean allLevelsVisible;

	public static boolean isBusy(int guard) {
		return allLevelsVisible;
	}

	public static int spareC;
	public static int baseIndex;
}
