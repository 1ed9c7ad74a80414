/** The lowest ground height under the camera, in fine units. */
public class TerrainSource {

	public static int minHeight;
}
