/** The ground of each level of the main scene, sampled for tile heights. */
public class HeightLayer {

	public static PaletteTable[] baseLayers;
}
