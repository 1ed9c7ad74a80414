import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * A label font of the world map, made from the platform's Helvetica at one point size: it
 * measures with the AWT metrics and draws a line by rendering it to an image and drawing that
 * through the toolkit.
 */
public class MenuData {
	public CollisionMap toolkit;
	public Font font;
	public FontMetrics metrics;

	public MenuData(CollisionMap toolkit, int size, boolean bold, Component canvas) {
		this.toolkit = toolkit;
		font = new Font("Helvetica", bold ? Font.BOLD : Font.PLAIN, size);
		metrics = canvas.getFontMetrics(font);
	}

	public int getLineHeight() {
		return metrics.getHeight();
	}

	public int getAscent() {
		return metrics.getAscent();
	}

	public int measureWidth(String text) {
		return metrics.stringWidth(text);
	}

	// Draws text in colour with its top at y, centred on x when centred is set, else from x.
	public void drawText(CollisionMap target, String text, int x, int y, int colour, boolean centred) {
		int width = measureWidth(text);
		int height = getLineHeight();
		if (width <= 0 || height <= 0) {
			return;
		}
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		graphics.setFont(font);
		graphics.setColor(new java.awt.Color(colour & 0xffffff));
		graphics.drawString(text, 0, metrics.getAscent());
		graphics.dispose();
		int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
		Rasterizer2 sprite = target.createSprite(pixels, 0, width, width, height);
		sprite.drawImage(centred ? x - width / 2 : x, y, 0, 0, 1);
	}
}
