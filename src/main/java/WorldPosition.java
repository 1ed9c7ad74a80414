/** The tile x sent in the position report. */
public class WorldPosition {

	public static int targetX;
}
