/** Scene base: the world tile y of the scene's south edge. */
public class MapBaseY {

	public static int offsetY;
}
