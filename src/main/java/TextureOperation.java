/**
 * Holders used by the scene build and the music fader: layerData, per level, the height map
 * the underwater pass reuses (SpriteTextureOperation passes layerData[0] to SceneBuilder.buildScene
 * where the first pass passes null), and pendingSound, the sound bank of a queued track, dropped
 * with the track (MandelbrotTextureOperation.resetConnection).
 */
public class TextureOperation {
	public static int[][][] layerData = new int[1][][];
	public static Object pendingSound;
}
