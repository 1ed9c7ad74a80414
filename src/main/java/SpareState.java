/** Value last passed to SceneTileFlags.resetTileState. */
public class SpareState {
	public static int spareStatic;
}
