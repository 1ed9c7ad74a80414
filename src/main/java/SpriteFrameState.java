/**
 * The file of a sprite group that sprite texture operations load; -1 (the default) loads file 0.
 */
public class SpriteFrameState {
	public static int noneIndex = -1;
}
