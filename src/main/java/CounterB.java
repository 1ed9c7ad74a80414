/** Running total, reset with the scene. */
public class CounterB {
	public static int total;
}
