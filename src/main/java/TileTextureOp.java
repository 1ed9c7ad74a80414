/**
 * The tile z the scene is drawn around.
 */
public class TileTextureOp {
	public static int focusTileZ;
}
