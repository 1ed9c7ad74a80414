/** The ground set the tile renderer is drawing this frame. */
public class LayerSet {

	public static PaletteTable[] currentLayers;
}
