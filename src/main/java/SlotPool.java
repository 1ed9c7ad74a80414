/**
 * The logout reset's collision grids and music stop (SceneRenderer2.resetState): slots is the
 * same array as SceneState.levels, one PathGrid per level.
 */
public class SlotPool {
	public static PathGrid[] slots = SceneState.levels;

	/**
	 * Fades the music out and plays group afterwards (-1: nothing) at fadeStep per cycle; the
	 * logout reset and the music volume set to 0 (Projectile) call it with (-1, 2).
	 */
	public static void resetState(int group, int fadeStep) {
		MusicPlayer.queueTrack(null, group, -1, 0, false, fadeStep);
	}
}
