import java.applet.Applet;

/**
 * The exception every method's catch block throws: it carries the cause and the call-site text
 * ("tag.Method(args)"); wrapping a wrapper again adds the outer site to the same chain.
 */
public class ExceptionWrapper extends RuntimeException {
	/** Counters that AmbientSound.resetAll sets back to zero. */
	public static int anInt2449;
	public static int anInt2452;
	public static int anInt2460;
	public static int anInt2461;

	/**
	 * The applet the client runs in; null when it runs as a desktop program.
	 */
	public static Applet client;
	public Throwable wrappedThrowable;
	public String context;

	public static ExceptionWrapper wrap(Throwable throwable, String site) {
		ExceptionWrapper wrapper;
		if (throwable instanceof ExceptionWrapper) {
			wrapper = (ExceptionWrapper) throwable;
			wrapper.context += ' ' + site;
		} else {
			wrapper = new ExceptionWrapper();
			wrapper.wrappedThrowable = throwable;
			wrapper.context = site;
		}
		return wrapper;
	}

	@Override
	public String getMessage() {
		return context + " | " + wrappedThrowable;
	}

	@Override
	public Throwable getCause() {
		return wrappedThrowable;
	}

	/** The camera of the scene being drawn (ColorSpriteTextureOp.loadScene sets it; WordpackLoader projects with it). */
	public static Camera camera;
	/** The raster target the game view is drawn into (EmptyInputStream.renderScene binds it). */
	public static ActiveState rasterTarget;
	/** The client instance (the same object as client, typed as the client class). */
	public static client aClient2468;
	/** Emptied on logout (LoadingScreen.resetState). */
	public static LinkedList exceptionList;
	/** The map region's tile sprite, dropped with the region (MapRegionLoader). */
	public static Rasterizer2 tileSprite;
	/** Per-tile region state, dropped with the region (RegionResetHelper). */
	public static byte[][][] state;

	/** Puts the camera on the local player (every camera mode but the fixed mode 2, ChannelState). */
	public static void setCameraState(int guard) {
		OpacitySettings.cameraExOffset = LocalPlayerHolder.localPlayer.fineX;
		CameraPitch.cameraXOffset = LocalPlayerHolder.localPlayer.fineY;
	}

	/**
	 * Fills the rectangle halfWidth and halfHeight either side of (centerX, centerY), clipped to the 2D clip
	 * bounds (SharedBuffers.viewportX..maxEntries across, GameApplet.clipTop..RuntimeHelper.threshold down).
	 */
	public static void drawClippedRectangle(int color, int centerY, int guard, int halfWidth, int halfHeight, int centerX) {
		int left = Math.max(centerX - halfWidth, SharedBuffers.viewportX);
		int right = Math.min(centerX + halfWidth, SharedBuffers.maxEntries);
		int top = Math.max(centerY - halfHeight, GameApplet.clipTop);
		int bottom = Math.min(centerY + halfHeight, RuntimeHelper.threshold);
		if (left > right)
			return;
		for (int y = top; y <= bottom; y++)
			ActorRenderer.fillRow(color, right, RasterBuffer.rows[y], left, -1);
	}

	/**
	 * The per-tick step of view mode 3 (ColorTween.processFrame; mode 2 steps in SceneStepper). No
	 * code sets mode 3 and the client has no step for it, so the view goes back to mode 0.
	 */
	public static void handle(int guard) {
		ViewMode.mode = 0;
	}
}
