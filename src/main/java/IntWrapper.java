/** Size the map arrays were last set up for. */
public class IntWrapper {
	public static int currentSize;
}
