/** Blend values of the overlays drawn on the minimap tile being built. */
public class OverlayValues {

	public static int[] overlayValues = new int[13];
}
