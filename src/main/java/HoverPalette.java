/**
 * Text colour (RGB) of the context-menu row under the mouse in the toolkit-drawn menu.
 */
public class HoverPalette {
	public static int defaultLevel;
}
