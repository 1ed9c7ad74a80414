/**
 * The menu-action code's name for walking the local player to a tile (World.stepPath).
 */
public class PathStepper {
	public static void stepPath(int d, int x, int z) {
		World.stepPath(d, x, z);
	}
}
