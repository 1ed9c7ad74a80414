/*
 * Paints an int pixel array onto AWT graphics. attachCanvas sizes the array to the canvas and
 * wraps it in a BufferedImage backed by the same array, so pixel writes show in the image without
 * copying. draw paints the whole image at an offset. drawSprite paints only one rectangle of it
 * and then restores the caller's clip. attachCanvas must run first, because it creates image and
 * clipRect.
 */
import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.Hashtable;

public class ImageFrameBuffer extends Drawable {

	/* Fields */
	public Canvas canvas;
	public Image image;
	public Rectangle clipRect;
	public Shape savedClip;

	@Override
	public void drawSprite(int y, int x, boolean useCanvas, int width, int height, Graphics g) {
		// The previous clip is saved so that narrowing it to the rectangle leaves the caller's
		// clip unchanged afterwards.
		savedClip = g.getClip();
		clipRect.x = x;
		clipRect.width = width;
		clipRect.y = y;
		if (!useCanvas)
			canvas = null;
		clipRect.height = height;
		g.setClip(clipRect);
		// The image is drawn at 0,0, so the clip shows the image region x,y,width,height at the
		// same screen position.
		g.drawImage(image, 0, 0, canvas);
		g.setClip(savedClip);
	}

	@Override
	public void draw(int i, int y, int x, Graphics g) {
		g.drawImage(image, x, y, canvas);
		if (i <= 95)
			clipRect = null;
	}

	@Override
	public void attachCanvas(Canvas c, int i) {
		canvas = c;
		clipRect = new Rectangle();
		originX = canvas.getSize().width;
		originY = canvas.getSize().height;
		// Holds one int per pixel in row-major order, so a 640x480 canvas gives 307200 ints.
		pixels = new int[originY * originX];
		DataBufferInt dataBufferInt = new DataBufferInt(pixels, pixels.length);
		// The masks 0xFF0000, 0xFF00 and 0xFF place red, green and blue in one int, with no alpha.
		DirectColorModel directColorModel = new DirectColorModel(32, 16711680, 65280, 255);
		if (i != 1730965570)
			clipRect = null;
		WritableRaster writableRaster = Raster.createWritableRaster(directColorModel.createCompatibleSampleModel(originX, originY), dataBufferInt, null);
		image = new BufferedImage(directColorModel, writableRaster, false, new Hashtable());
	}
}
