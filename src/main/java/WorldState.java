/** The id of the root interface shown, -1 for none. */
public class WorldState {

	public static int worldIndex = -1;
}
