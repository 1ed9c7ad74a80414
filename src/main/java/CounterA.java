/** Running total, reset with the scene. */
public class CounterA {
	public static int total;
}
