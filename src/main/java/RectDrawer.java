public class RectDrawer {
	public String text;
	public static int drawRectBorderCount;
	public static int resetAndDrawCount;

	public static void drawRectBorder(int bottomY, int lineWidth, int y, int x, int width, int color, int complement) {
		try {

			drawRectBorderCount++;
			int clampedY = ValueClamp.clamp(true, ClipTop.threshold, y, ClientApplet.clipBottom);
			// Any other complement draws nothing, though the call is still counted.
			if (complement == -17462) {

				int clampedBottomY = ValueClamp.clamp(true, ClipTop.threshold, bottomY, ClientApplet.clipBottom);
				int clampedWidth = ValueClamp.clamp(true, ClipLeft.maxEntries, width, ClipRight.viewportX);
				int clampedX = ValueClamp.clamp(true, ClipLeft.maxEntries, x, ClipRight.viewportX);
				// y - -lineWidth is y + lineWidth. With y 10 and lineWidth 2, the upper band fills
				// rows 10 and 11.
				int innerY = ValueClamp.clamp(true, ClipTop.threshold, y - -lineWidth, ClientApplet.clipBottom);
				int innerBottomY = ValueClamp.clamp(true, ClipTop.threshold, bottomY - lineWidth, ClientApplet.clipBottom);
				// upper band
				for (int row = clampedY; ~row > ~innerY; row++) {
					Raster.fillRow(color, clampedX, PixelBuffer.rows[row], clampedWidth, -1);
				}
				// lower band, walking upwards
				for (int row = clampedBottomY; ~innerBottomY > ~row; row--) {
					Raster.fillRow(color, clampedX,
							PixelBuffer.rows[row], clampedWidth, -1);
				}
				int innerWidth = ValueClamp.clamp(true, ClipLeft.maxEntries, lineWidth + width, ClipRight.viewportX);
				int innerX = ValueClamp.clamp(true, ClipLeft.maxEntries, x - lineWidth, ClipRight.viewportX);
				// both side edges between the bands
				for (int row = innerY; ~row >= ~innerBottomY; row++) {
					int[] rowPixels = PixelBuffer.rows[row];
					Raster.fillRow(color, innerWidth, rowPixels, clampedWidth, -1);
					Raster.fillRow(color, clampedX, rowPixels, innerX, -1);
				}
			}
		} catch (RuntimeException runtimeexception) {
			// All arguments go into the message so the failing call can be reproduced.
			throw ErrorWrapper.wrap(runtimeexception,
					("lq.A(" + bottomY + ',' + lineWidth + ',' + y + ',' + x + ',' + width + ',' + color + ',' + complement + ')'));
		}
	}

	public static void resetAndDraw(byte arg) {

		resetAndDrawCount++;

		DrawState.queue.reset(0);

		if (arg < 120) {
			drawRectBorder(-104, -109, 96, 22, -104, -86, 14);
		}
	}

	public int counter;
}
