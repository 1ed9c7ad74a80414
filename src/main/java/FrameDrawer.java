/**
 * Horizontal lines on the software 2D raster, clipped to its clip bounds.
 */
public class FrameDrawer {
	// Row y from x0 to x1, both included, in either order.
	public static void drawFrame(int x1, int x0, int colour, boolean guard, int y) {
		if (y < GameApplet.clipTop || y > RuntimeHelper.threshold) {
			return;
		}
		if (x1 < x0) {
			int swap = x0;
			x0 = x1;
			x1 = swap;
		}
		if (x0 < SharedBuffers.viewportX) {
			x0 = SharedBuffers.viewportX;
		}
		if (x1 > SharedBuffers.maxEntries) {
			x1 = SharedBuffers.maxEntries;
		}
		if (x0 <= x1) {
			ActorRenderer.fillRow(colour, x1, RasterBuffer.rows[y], x0, -1);
		}
	}
}
