/** The chosen draw-distance setting: an index into the draw-distance tables. */
public class DrawDistanceState {
	public static int distanceIndex;
}
