/** Cycle of each of the five camera shake channels; it counts up once per tick. */
public class ShakeSettings {
	public static int[] shakeTimes = new int[5];
}
