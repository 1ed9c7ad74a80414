/*
 * Checks that attachCanvas gives a frame buffer one int pixel per canvas pixel, that draw paints
 * them into a Graphics, and that drawSprite paints only a sub-rectangle without leaving a clip set
 * on the Graphics.
 */
import static org.junit.Assert.*;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class ImageFrameBufferTest {
	@Test
	public void attachedCanvasGetsOnePixelEachAndDrawPaintsThem() {
		Canvas canvas = new Canvas();
		canvas.setSize(5, 3);
		ImageFrameBuffer frameBuffer = new ImageFrameBuffer();
		frameBuffer.attachCanvas(canvas, 1730965570);
		assertEquals(15, frameBuffer.pixels.length);
		// Row 2 × width 5 + column 4 = index 14, which is pixel (4, 2).
		frameBuffer.pixels[2 * 5 + 4] = 0xFF8000;
		BufferedImage target = new BufferedImage(5, 3, BufferedImage.TYPE_INT_RGB);
		Graphics g = target.getGraphics();
		frameBuffer.draw(96, 0, 0, g);
		assertEquals(0xFF8000, target.getRGB(4, 2) & 0xFFFFFF);
		// Pixels never written stay 0 and draw as black.
		assertEquals(0, target.getRGB(0, 0) & 0xFFFFFF);
		assertNotNull(frameBuffer.clipRect);
	}

	@Test
	public void drawSpritePaintsOnlyItsRectangleAndKeepsTheCallersClip() {
		Canvas canvas = new Canvas();
		canvas.setSize(4, 4);
		ImageFrameBuffer frameBuffer = new ImageFrameBuffer();
		frameBuffer.attachCanvas(canvas, 1730965570);
		java.util.Arrays.fill(frameBuffer.pixels, 0x00FF00);
		BufferedImage target = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		Graphics g = target.getGraphics();
		// A 2x2 rectangle at (1, 1) covers pixels (1, 1) to (2, 2), so (3, 3) and (0, 1) stay
		// black.
		frameBuffer.drawSprite(1, 1, true, 2, 2, g);
		assertEquals(0x00FF00, target.getRGB(1, 1) & 0xFFFFFF);
		assertEquals(0x00FF00, target.getRGB(2, 2) & 0xFFFFFF);
		assertEquals(0, target.getRGB(3, 3) & 0xFFFFFF);
		assertEquals(0, target.getRGB(0, 1) & 0xFFFFFF);
		// The Graphics had no clip before drawSprite, and the test expects none after it.
		assertNull(g.getClip());
	}
}
