/** Random jitter of each of the five camera shake channels. */
public class ByteHolder {
	public static int[] shakeBases = new int[5];
}
