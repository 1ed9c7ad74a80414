/** The node deque emptied when the frame state is reset. */
public class ResetTargetHolder {
	public static Buffer resetTarget = new Buffer();
}
