/** The width in world units of the world-map view last drawn (DefinitionDecoder.drawOverlay). */
public class MapWidthState {
	public static int width;
}
