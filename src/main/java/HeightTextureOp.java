/**
 * The height maps of the overlay scene (one per level), null while there is none.
 */
public class HeightTextureOp {
	public static PaletteTable[] overlayHeightMaps;
}
