/** Texture ids of the overlays drawn on the minimap tile being built. */
public class OverlayTable {

	public static int[] overlayTextures = new int[13];
}
