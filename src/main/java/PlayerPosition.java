/** The scene renderer's reference row: the camera's tile y, from which tiles are drawn outward. */
public class PlayerPosition {
	public static int playerY;
}
