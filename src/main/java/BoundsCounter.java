/** Next free component bounds slot: the draw counts them in KeyBuffer.keyCount. */
public class BoundsCounter {
	public static int count;
}
