/** The height in world units of the world-map view last drawn (DefinitionDecoder.drawOverlay). */
public class MapViewport {
	public static int height;
}
