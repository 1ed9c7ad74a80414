/** A screen point that stands in for the mouse position when set (CollisionMap.updateMinimap places the
 * spot effect there instead), and the selection target value BlurOperation.resetState records. */
public class TargetState {
	public static TargetState target;
	public static int targetValue;
	public int x;
	public int y;

	public TargetState(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX(byte guard) {
		return x;
	}

	public int getY(int guard) {
		return y;
	}
}
