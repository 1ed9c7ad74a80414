/** Size the map arrays were last set up for; -1 until the first scene is set up. */
public class IntWrapper {
	public static int currentSize = -1;
}
