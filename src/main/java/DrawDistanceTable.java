/** Scene draw distance in tiles, per draw-distance setting (DrawDistanceState.distanceIndex). */
public class DrawDistanceTable {
	public static int[] defaultDistances = { 25, 30, 35, 40 };
}
