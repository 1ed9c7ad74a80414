/** One queued mouse record: the pointer position, the button or event type, and when it happened. */
public class MovementState extends Node {
	public int x;
	public int y;
	public int type;
	public long time;

	public int getX(int guard) {
		return x;
	}

	public int getY(byte guard) {
		return y;
	}

	public int getButton(int guard) {
		return type;
	}

	public long getTime(byte guard) {
		return time;
	}
}
