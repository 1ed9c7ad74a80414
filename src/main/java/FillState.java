/**
 * The mark value of the current occlusion flood fill; a tile whose VisitMap mark equals it has
 * been reached by this fill.
 */
public class FillState {
	public static int fillMarker;
}
