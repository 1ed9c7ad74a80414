/** Number of lights added to the scene. */
public class SceneCounters {

	public static int reservedA;
}
