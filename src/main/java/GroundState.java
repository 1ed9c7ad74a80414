/**
 * Ground blending (PositionedClipGrid.buildTiles): on by default, toggled by the "gb" debug
 * command (DebugCommands) and kept with the preferences (ColorSpriteTextureOp.readSceneHeader).
 */
public class GroundState {
	public static boolean groundToggle;
}
