/**
 * Server variable values that are set with a delay (varcs).
 */
public class DelayedValues {
	public static int[] values = new int[2000];
}
