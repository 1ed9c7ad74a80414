/**
 * The span scratch shared by the terrains; FlagState.flagValue2 counts the terrains holding it,
 * and PaletteTable.clearCache drops it when the last one lets go.
 */
public class SpanBuffer {
	public static int[] buffer;
}
