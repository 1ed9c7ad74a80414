/**
 * Transparency of the toolkit-drawn context menu: its header and body are drawn with alpha
 * 255 - tickCount.
 */
public class FadeState {
	public static int tickCount;
}
