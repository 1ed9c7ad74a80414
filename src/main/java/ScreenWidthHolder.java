/**
 * Queues a component's model view (packets 33 and 151): kind 8 of the queued component changes
 * (ColorSpriteTextureOp.getCachedLocation), which the game loop (ColorTween.processFrame) applies as the
 * x angle, y angle and zoom.
 */
public class ScreenWidthHolder {
	public static int queueCount;

	public static void spawnObject(int guard, int angleX, int angleY, int zoom, int componentId) {
		queueCount++;
		CachedLocation entry = ColorSpriteTextureOp.getCachedLocation((byte) 72, 8, componentId);
		entry.refresh(77);
		entry.argA = angleX;
		entry.argB = angleY;
		entry.argC = zoom;
	}
}
