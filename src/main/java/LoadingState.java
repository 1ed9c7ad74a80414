/**
 * Loading progress holders: spareC is the world-map area's load progress (0 to 100, advanced one
 * step per call by BlurOperation.advanceLoading); baseIndex records where the map-region decode of
 * SpriteTextureOperation.loadAllArchives last stopped (0 done, 1 files missing, 2 a decode failed).
 */
public class LoadingState {
	/**
	 * True while every level of the map is kept in the scene: then a change of the player's level
	 * needs no scene reload, the scene's own level stays 0 and no tile is hidden for being above
	 * the player (HorizontalGradientOperation skips its TileUtil.isTileFree test). That is the
	 * scene SpriteTextureOperation builds from level 0 while LevelLock holds, i.e. while roofs are
	 * not being hidden.
	 */
	public static boolean isBusy(int guard) {
		return LevelLock.isLevelLocked(1);
	}

	public static int spareC;
	public static int baseIndex;
}
