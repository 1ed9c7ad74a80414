/**
 * Draws a rectangle outline of a given thickness into RasterBuffer rows and counts calls to its
 * two static methods. Each edge is first clamped against limits held in RuntimeHelper, GameApplet,
 * SharedBuffers and ComponentEvents. The outline is then filled as a top band, a bottom band and
 * two side strips between them, one ActorRenderer.fillRow per span. Drawing happens only when the
 * last argument equals -17462; any other value just bumps the counter.
 */
public class RectDrawer {
	public String text;
	public static int drawRectBorderCount;
	public static int resetAndDrawCount;

	public static void drawRectBorder(int bottomY, int lineWidth, int y, int rightX, int leftX, int color, int complement) {
		try {

			// Counted before the guard, so calls that draw nothing are still counted.
			drawRectBorderCount++;
			int clampedY = DebugCommands.clamp(true, RuntimeHelper.threshold, y, GameApplet.clipTop);
			if (complement == -17462) {

				int clampedBottomY = DebugCommands.clamp(true, RuntimeHelper.threshold, bottomY, GameApplet.clipTop);
				int clampedLeftX = DebugCommands.clamp(true, SharedBuffers.maxEntries, leftX, ComponentEvents.viewportX);
				int clampedRightX = DebugCommands.clamp(true, SharedBuffers.maxEntries, rightX, ComponentEvents.viewportX);
				// Subtracting -lineWidth adds it, so this is the first row below the top band;
				// with y 10 and lineWidth 2, innerY is 12 (if clamp leaves both unchanged).
				int innerY = DebugCommands.clamp(true, RuntimeHelper.threshold, y - -lineWidth, GameApplet.clipTop);
				int innerBottomY = DebugCommands.clamp(true, RuntimeHelper.threshold, bottomY - lineWidth, GameApplet.clipTop);
				// upper band
				for (int row = clampedY; ~row > ~innerY; row++) {
					ActorRenderer.fillRow(color, clampedRightX, RasterBuffer.rows[row], clampedLeftX, -1);
				}
				// lower band, walking upwards
				for (int row = clampedBottomY; ~innerBottomY > ~row; row--) {
					ActorRenderer.fillRow(color, clampedRightX,
							RasterBuffer.rows[row], clampedLeftX, -1);
				}
				int innerLeftX = DebugCommands.clamp(true, SharedBuffers.maxEntries, lineWidth + leftX, ComponentEvents.viewportX);
				int innerRightX = DebugCommands.clamp(true, SharedBuffers.maxEntries, rightX - lineWidth, ComponentEvents.viewportX);
				// both side edges between the bands
				for (int row = innerY; ~row >= ~innerBottomY; row++) {
					int[] rowPixels = RasterBuffer.rows[row];
					ActorRenderer.fillRow(color, innerLeftX, rowPixels, clampedLeftX, -1);
					ActorRenderer.fillRow(color, clampedRightX, rowPixels, innerRightX, -1);
				}
			}
		} catch (RuntimeException runtimeexception) {
			// The message packs every argument so a failure can be traced back to its input.
			throw ExceptionWrapper.wrap(runtimeexception,
					("lq.A(" + bottomY + ',' + lineWidth + ',' + y + ',' + rightX + ',' + leftX + ',' + color + ',' + complement + ')'));
		}
	}

	public static void resetAndDraw(byte arg) {

		resetAndDrawCount++;

		DrawState.queue.reset(0);

		if (arg < 120) {
			// The last argument 14 fails the -17462 guard, so only the draw counter rises.
			drawRectBorder(-104, -109, 96, 22, -104, -86, 14);
		}
	}

	public int counter;
}
