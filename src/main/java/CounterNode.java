/** A counter Projectile.setState sets back to 0 on a state change. */
public class CounterNode {
	public static int counter;
}
