/** Layer last applied. */
public class StateNode {
	public static int lastState;
}
