/**
 * Queues a component's model offsets and z angle (packet 151, from the item's 2-D view): kind 10 of
 * the queued component changes, applied by the game loop (ColorTween.processFrame).
 */
public class ViewportHelper {
	public static int queueCount;

	public static void applyAngles(int componentId, int offsetX, int guard, int offsetY, int angleZ) {
		queueCount++;
		CachedLocation entry = ColorSpriteTextureOp.getCachedLocation((byte) 72, 10, componentId);
		entry.refresh(77);
		entry.argA = offsetX;
		entry.argB = offsetY;
		entry.argC = angleZ;
	}
}
