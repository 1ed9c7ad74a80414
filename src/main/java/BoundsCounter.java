/** Next free component bounds slot. */
public class BoundsCounter {
	public static int count;
}
