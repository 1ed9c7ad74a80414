/**
 * The tile y the world map view is centred on.
 */
public class MapView {
	public static int centerY;
}
