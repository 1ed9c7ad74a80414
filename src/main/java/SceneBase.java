/** Per-zone values for each level (one entry per 8 tiles). */
public class SceneBase {

	public static int[][][] levelData;
}
