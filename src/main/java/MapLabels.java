/**
 * Draws the world map's static elements that lie in view (DefinitionDecoder.drawOverlay, labels
 * from CameraZoomState.collectLabels: the EntityStates of the elements, their screen position set)
 * through HashUtil.drawLocation, each with its map element definition; the boxes drawLocation
 * queues in EntityUpdater.targetList are this frame's, for the hover pass (QualityState.updateCamera).
 */
public class MapLabels {
	public static void draw(CollisionMap surface, byte guard, int paddingX, LinkedList labels, int paddingY) {
		EntityUpdater.targetList.clear((byte) 0);
		for (EntityState element = (EntityState) labels.first((byte) 0); element != null; element = (EntityState) labels.next(true)) {
			LocationDefinition definition = DecodedText.getDefinition(0, element.entityKey);
			if (definition.visible && definition.isActiveAt(-1))
				HashUtil.drawLocation(element, definition, paddingX, paddingY, true, surface);
		}
		ColourTable.hasTargets = true;
	}
}
