/** Scene base: the world tile x of the scene's west edge. */
public class MapBaseX {

	public static int unusedCount;
}
