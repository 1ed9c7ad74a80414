/** Colours of the overlays drawn on the minimap tile being built. */
public class OverlayColors {

	public static int[] overlayColors = new int[13];
}
