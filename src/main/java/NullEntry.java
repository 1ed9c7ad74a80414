public class NullEntry {
	/**
	 * Marks an image held directly in its own slot; it is never linked.
	 */
	public static CacheEntry instance = new CacheEntry(0, 0);

	/**
	 * Links node into the queue just before position, through the second link pair.
	 */
	public static void attach(CacheableNode node, boolean guard, CacheableNode position) {
		if (node.previous != null) {
			node.release(-31493);
		}
		node.previous = position.previous;
		node.next = position;
		node.previous.next = node;
		node.next.previous = node;
	}

	/** The RGB colour of the toolkit-drawn context menu's body and header (ClipboardItem), the colour SequenceLoader.drawOverlay fills the software menu with. */
	public static int nullColor = 0x5d5447;

	/**
	 * Draws a map element's text on the minimap (ColourFillOperation.drawRotatedMarker): the
	 * element's offset (pointX, pointY) is turned with the minimap like AmbientSound.drawEntityOverlay
	 * turns the element's icon, and the text, wrapped to 100 pixels, is centred just above the icon
	 * (raise is the icon's height), kept inside the minimap mask.
	 */
	public static void drawLabel(ZoomState mask, String text, int screenX, int pointX, int shadow, int raise, EntryPool metrics, int screenY, int colour, SceneObjectArray font, CacheHandle bounds, int pointY) {
		int angle;
		if (CacheRegistry.cameraMode == 4) {
			angle = (int) FlagHolder.cameraYaw & 0x3fff;
		} else {
			angle = (int) FlagHolder.cameraYaw + MinimapState.yawOffset & 0x3fff;
		}
		int sin = TrigTables.sine[angle];
		int cos = TrigTables.cosine[angle];
		if (CacheRegistry.cameraMode != 4) {
			cos = 256 * cos / (256 + Drawable.resetLevel);
			sin = 256 * sin / (256 + Drawable.resetLevel);
		}
		int rotatedX = pointY * sin + pointX * cos >> 15;
		int rotatedZ = cos * pointY - sin * pointX >> 15;
		int centreX = screenX + bounds.width / 2 + rotatedX;
		int centreY = screenY + bounds.height / 2 - rotatedZ;
		font.drawText(centreX - 50, true, mask, 0, screenY, centreY - raise / 2, shadow, null, null, 0, screenX, colour, 100, text, 1, 2);
	}
}
