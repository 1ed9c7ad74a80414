/** Whether the scene is built with the alternate (shorter, low-memory) draw-distance table. */
public class DrawDistanceMode {
	public static boolean alternate;
}
