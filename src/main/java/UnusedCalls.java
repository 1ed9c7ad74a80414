/** Region base x (in tiles) subtracted from occluder tiles. */
public class UnusedCalls {
	public static int unusedCalls;
}
