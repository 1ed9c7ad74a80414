/**
 * Render flags: capTransparency caps component alpha, focused is whether the canvas has the keyboard focus (AwtKeyboard),
 * fogDisabled is set when the toolkit cannot do fog, smoothing whether texture smoothing is on.
 */
public class RenderFlags {
	public static boolean capTransparency;
	public static boolean focused;
	public static boolean fogDisabled;
	public static boolean smoothing;
}
