/**
 * Camera pan target y (-1 when none).
 */
public class PanTargetY {
	public static int targetY = -1;
}
