/** The collision grid per level the dynamic region's terrain is decoded into. */
public class SpriteBank {
	/** Same array as SceneState.levels. */
	public static PathGrid[] spriteSources = SceneState.levels;
}
