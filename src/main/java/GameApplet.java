/**
 * The top row of the 2-D drawing clip (RuntimeHelper.threshold is the bottom row) and the
 * anti-aliasing option.
 */
public class GameApplet {
	public static int clipTop;
	public static int antialiasMode;
	public static int preference;
	public static int hoverTransparency;
}
