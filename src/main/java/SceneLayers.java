/** Per-level underlay ids of the current scene, beside OverlayLayers.layers; RegionResetHelper.clearRegionData drops them. */
public class SceneLayers {
	public static byte[][][] groundLayers;
}
