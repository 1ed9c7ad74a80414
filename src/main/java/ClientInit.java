/** Per-frame upkeep of the drawing area (HashTable.processFrame). */
public class ClientInit {
	/**
	 * When the window's canvas (CanvasHolder.canvas) has another size than the one recorded, as a
	 * resizable or full-screen window gives it: the new size becomes the canvas's
	 * (ScreenBounds.baseX, ConnectionState.screenHeight, the size reported to the server) and the
	 * root interface's area (ViewArea.baseX, ConnectionState.viewHeight), and the toolkit is
	 * attached to the canvas again (SpriteComponent.refreshDisplay), so its surface has the
	 * canvas's size.
	 */
	public static void pollInput(byte guard, CollisionMap toolkit) {
		java.awt.Canvas canvas = CanvasHolder.canvas;
		if (canvas == null || canvas.getWidth() <= 0 || canvas.getHeight() <= 0) {
			return;
		}
		if (canvas.getWidth() != ScreenBounds.baseX || canvas.getHeight() != ConnectionState.screenHeight) {
			ViewArea.baseX = ScreenBounds.baseX = canvas.getWidth();
			ConnectionState.viewHeight = ConnectionState.screenHeight = canvas.getHeight();
			SpriteComponent.refreshDisplay(2005892332);
		}
	}
}
