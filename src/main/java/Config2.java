public class Config2 {
	public static int scrollMode;
	public static int value;
	/**
	 * How many loading steps of the current stage have run; reset when loading starts over.
	 */
	public static int count;
	/**
	 * The y position of the 3D view on the canvas.
	 */
	public static int viewY;
	/**
	 * The interface component id of the active targeting (spell or item "use") mode.
	 */
	public static int cacheGroup;
	/**
	 * The status text the server sent last (packet 59's text, or the default text when empty).
	 */
	public static String pendingText;

	/**
	 * The model flags of the map-icon models (LocationDefinition, cached in GameCaches.modelCache):
	 * MemoryResourceRequest.refreshFlags sets them and the models built with the old flags are dropped.
	 */
	public static int modelFlags;

	public static void setFlags(int guard, int flags) {
		modelFlags = flags;
		synchronized (GameCaches.modelCache) {
			GameCaches.modelCache.removeAll(0);
		}
	}

	/** After the 3-D view is drawn (LocAnimator.renderScene): the toolkit's camera, lights and effect go back to their defaults for the 2-D drawing after it. */
	public static void resetCamera() {
		Display.renderer.resetState();
	}
}
