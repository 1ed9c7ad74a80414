/**
 * Per-icon vertical offsets the menu text draws its <img=n> icons with.
 */
public class TextPalette {
	public static int[] colors;
}
