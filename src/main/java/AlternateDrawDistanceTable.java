/** The shorter draw distances in tiles used in DrawDistanceMode.alternate, per setting. */
public class AlternateDrawDistanceTable {
	public static int[] alternateDistances = { 20, 25, 30, 35 };
}
