/** Per-frame upkeep of the toolkit's drawing surface (HashTable.processFrame). */
public class ClientInit {
	/**
	 * After the frame is shown: when the window's canvas (client.canvas) changed size, the toolkit
	 * is attached to it again so its surface has the canvas's size (the GL toolkit does the same in
	 * beginFrame).
	 */
	public static void pollInput(byte guard, CollisionMap toolkit) {
		java.awt.Canvas canvas = client.canvas;
		if (canvas == null || !toolkit.isAttached() || canvas.getWidth() <= 0 || canvas.getHeight() <= 0) {
			return;
		}
		if (canvas.getWidth() != toolkit.getWidth() || canvas.getHeight() != toolkit.getHeight()) {
			toolkit.attachCanvas(canvas);
		}
	}
}
