import java.awt.Canvas;
import java.awt.Frame;

/**
 * Applies a window mode (EntityRenderer.refreshEntityState; status is the mode in use, as
 * ImageCache.getStatus gives it): 1 the fixed 765 x 503 window, 2 the resizable window, whose
 * canvas follows its size, 3 full screen (FrameHolder.frame) on the display mode of width by
 * height that the display lists (SceneryObject.getDisplayModes); where it lists none of that size,
 * the window mode (WindowSettings.mode) is used. The canvas moves to the window or the full-screen
 * frame, the toolkit is attached to it again and the sizes follow it (ClientInit.pollInput), and
 * the window mode (WindowSettings.mode, 1 or 2) is saved with the preferences.
 */
public class EntityRefresher {
	public static int refreshCount;

	public static void refreshEntities(int guard, int height, int mode, int width, boolean force, int status) {
		refreshCount++;
		if (!force && mode == status)
			return;
		AsyncLoader loader = SceneRenderer.asyncLoader;
		Canvas canvas = CanvasHolder.canvas;
		SessionConfig displayMode = null;
		if (mode == 3) {
			SessionConfig[] modes = SceneryObject.getDisplayModes(-100);
			for (int i = 0; i < modes.length; i++) {
				if (modes[i].pixelX == width && modes[i].pixelHeight == height)
					displayMode = modes[i];
			}
			if (displayMode == null)
				mode = WindowSettings.mode;
		}
		// out of full screen: the canvas goes back to the window, the display mode is restored
		// and the full-screen frame closed
		if (FrameHolder.frame != null) {
			client.frame.add(canvas);
			TextureLoader.waitAndDisposeFrame(FrameHolder.frame, 10, loader);
			FrameHolder.frame = null;
		}
		if (displayMode != null) {
			Frame frame = new Frame();
			loader.display.setDisplayMode(displayMode.pixelWidth, -100, displayMode.pixelY, width, frame, height);
			FrameHolder.frame = frame;
			frame.add(canvas);
			frame.validate();
			client.frame.setVisible(false);
		} else {
			WindowSettings.mode = mode;
			client.frame.setResizable(mode == 2);
			if (mode != 2) {
				canvas.setSize(765, 503);
				client.frame.pack();
			}
			client.frame.setVisible(true);
			client.frame.validate();
		}
		// the keys go to the canvas in its new frame
		canvas.requestFocus();
		Config.resizable = mode >= 2;
		SpriteComponent.refreshDisplay(2005892332);
		ClientInit.pollInput((byte) -96, Display.renderer);
		MessageHandler.applyUpdate(loader, (byte) 0);
	}
}
