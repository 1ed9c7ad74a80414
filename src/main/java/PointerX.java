/**
 * Last reported mouse x.
 */
public class PointerX {
	public static int lastX = -1;
}
