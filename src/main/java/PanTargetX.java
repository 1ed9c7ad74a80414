/**
 * Camera pan target x (-1 when none).
 */
public class PanTargetX {
	public static int targetX = -1;
}
