/**
 * Per level and tile, the mark of the last occlusion flood fill that reached the tile.
 */
public class VisitMap {
	public static byte[][][] marks = new byte[4][MapWidth.sceneWidth][MapHeight.sceneHeight];
}
