/** Running total, reset with the scene. */
public class CounterC {
	public static int total;
}
