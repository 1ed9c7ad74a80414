import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * The font the start draws with before any font comes from the cache: the JDK's own sans-serif
 * font rendered into the palette glyphs the toolkit's fonts are made of (CursorImage), with the
 * metrics in the layout EntryPool reads (version 0, no kerning, 256 advance widths, the space
 * width, two unused bytes, descent, ascent).
 */
public class PlaceholderFont {

	public static SceneObjectArray create(CollisionMap toolkit) {
		BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		Graphics2D probeGraphics = probe.createGraphics();
		Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
		FontMetrics metrics = probeGraphics.getFontMetrics(font);
		probeGraphics.dispose();
		int ascent = metrics.getAscent();
		int descent = metrics.getDescent();
		byte[] data = new byte[263];
		CursorImage[] glyphs = new CursorImage[256];
		for (int c = 0; c < 256; c++) {
			int advance = c < 32 ? 0 : Math.min(255, metrics.charWidth((char) c));
			data[2 + c] = (byte) advance;
			glyphs[c] = render((char) c, font, advance, ascent, descent);
		}
		data[258] = (byte) metrics.charWidth(' ');
		data[261] = (byte) descent;
		data[262] = (byte) ascent;
		return toolkit.createProgram(new EntryPool(data), glyphs, true);
	}

	// One glyph cropped to its lit pixels; offsetX and offsetY place it in the line box, whose top
	// is the ascent above the baseline.
	private static CursorImage render(char c, Font font, int advance, int ascent, int descent) {
		CursorImage glyph = new CursorImage();
		glyph.palette = new int[] { 0, 0xffffff };
		glyph.pixels = new byte[0];
		if (advance == 0) {
			return glyph;
		}
		int width = advance + 2;
		int height = ascent + descent;
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setFont(font);
		graphics.drawString(String.valueOf(c), 0, ascent);
		graphics.dispose();
		int minX = width, minY = height, maxX = -1, maxY = -1;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if ((image.getRGB(x, y) & 0xff) > 127) {
					minX = Math.min(minX, x);
					maxX = Math.max(maxX, x);
					minY = Math.min(minY, y);
					maxY = Math.max(maxY, y);
				}
			}
		}
		if (maxX < 0) {
			return glyph;
		}
		glyph.offsetX = minX;
		glyph.offsetY = minY;
		glyph.width = maxX - minX + 1;
		glyph.height = maxY - minY + 1;
		glyph.pixels = new byte[glyph.width * glyph.height];
		for (int y = 0; y < glyph.height; y++) {
			for (int x = 0; x < glyph.width; x++) {
				if ((image.getRGB(minX + x, minY + y) & 0xff) > 127) {
					glyph.pixels[x + y * glyph.width] = 1;
				}
			}
		}
		return glyph;
	}
}
