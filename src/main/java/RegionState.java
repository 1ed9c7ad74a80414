/** The map square y (in 8-tile zones) the scene is centred on. */
public class RegionState {

	public static int baseY;
}
