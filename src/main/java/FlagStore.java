/** The language index (0 English, 1 German, 2 French, 3 Portuguese). */
public class FlagStore {
	public static int language;
	/** The bottom-right corner sprite of the panel frame (ClipboardItem's frame sprites). */
	public static Rasterizer2 bottomRightCap;
}
