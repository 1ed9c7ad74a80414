/** The source of the world map overlay drawn by interface components with client code 1400. */
public class OverlaySource {

	public static OverlaySource source;
}
