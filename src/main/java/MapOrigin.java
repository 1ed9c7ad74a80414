/** The map square x (in 8-tile zones) the scene is centred on. */
public class MapOrigin {

	public static int baseX;
}
