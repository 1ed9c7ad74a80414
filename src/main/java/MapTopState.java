/** The world y of the top edge of the world-map view last drawn (DefinitionDecoder.drawOverlay). */
public class MapTopState {
	public static int top;
}
