/** The world x of the left edge of the world-map view last drawn (DefinitionDecoder.drawOverlay). */
public class MapLeftState {
	public static int left;
}
