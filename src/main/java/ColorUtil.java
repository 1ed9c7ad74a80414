/**
 * Colour helpers under the name the software terrain uses.
 */
public class ColorUtil {
	public static int blendColors(int foreground, int guard, int background) {
		return TextureOpCombine.blendColors(foreground, guard, background);
	}
}
