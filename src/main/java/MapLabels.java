/**
 * Draws the world map's static elements that lie in view (DefinitionDecoder.drawOverlay, labels
 * from CameraZoomState.collectLabels: IntNodes of indices into CameraZoomState.staticElements):
 * each element's map-element definition icon at its place, and its text centred above it in the
 * font its size category picks, as ColourFillOperation.drawRotatedMarker does on the minimap.
 */
public class MapLabels {
	public static void draw(CollisionMap surface, byte guard, int unused, LinkedList labels, int unused2) {
		for (IntNode node = (IntNode) labels.first((byte) 0); node != null; node = (IntNode) labels.next(true)) {
			int index = node.index;
			LocationDefinition definition = DecodedText.getDefinition(0, CameraZoomState.staticElements.values[index]);
			if (definition == null || !definition.visible || !definition.isActiveAt(-1)) {
				continue;
			}
			int x = CameraZoomState.toScreenX(CameraZoomState.elementX[index]);
			int y = CameraZoomState.toScreenY(CameraZoomState.elementY[index]);
			int iconHeight = 0;
			if (definition.modelId != -1) {
				Rasterizer2 icon = definition.getModel(false, surface, false);
				if (icon != null) {
					iconHeight = icon.getHeight();
					icon.draw(x - icon.getWidth() / 2, y - iconHeight / 2);
				}
			}
			if (definition.description != null) {
				SceneObjectArray font = PacketDispatcher.sceneObjects;
				if (definition.sizeCategory == 1) {
					font = SecondaryPrograms.secondProgram;
				}
				if (definition.sizeCategory == 2) {
					font = EntityUpdater.largeObjectArray;
				}
				font.drawText(x - 50, true, null, 0, 0, y - iconHeight / 2, 0, null, null, 0, 0, definition.widthScale, 100, definition.description, 1, 2);
			}
		}
	}
}
