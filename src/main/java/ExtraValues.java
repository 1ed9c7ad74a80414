/** Sine frequency of each of the five camera shake channels. */
public class ExtraValues {
	public static int[] valuesD = new int[5];
}
