/** Value last passed to SceneTileFlags.resetTileState. */
public class SpareState {
	/** The sprite group id of the minimap hint markers ("hint_mapmarkers"), set by ConfigDecoder.loadInterfaceIds. */
	public static int spareCounter;
	public static int spareStatic;
}
