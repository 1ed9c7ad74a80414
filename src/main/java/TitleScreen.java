/**
 * The title screen background, centred on the canvas.
 */
public class TitleScreen {
	public static Rasterizer2 background;
}
