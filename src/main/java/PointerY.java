/**
 * Last reported mouse y.
 */
public class PointerY {
	public static int lastY = -1;
}
