/** Set when the target position is to be sent on the next tick. */
public class PositionReport {
	public static boolean sendFlag;
}
