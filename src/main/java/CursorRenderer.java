import java.awt.Component;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

/** Shows a custom mouse cursor (ARGB pixels with a hotspot) over a component, or the default one. */
public class CursorRenderer {
	/** pixels null (or width -1) restores the default cursor. */
	public void setCursor(int[] pixels, Point hotspot, int width, Component component, int height, int guard) {
		if (pixels == null || width <= 0 || height <= 0) {
			component.setCursor(null);
			return;
		}
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		image.setRGB(0, 0, width, height, pixels, 0, width);
		component.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(image, hotspot, null));
	}
}
