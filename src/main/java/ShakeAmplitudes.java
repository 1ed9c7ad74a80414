/** Sine amplitude of each of the five camera shake channels. */
public class ShakeAmplitudes {
	public static int[] amplitudes = new int[5];
}
