/** Underlay blending of the scene builder: per row y the sum of the hue weights (chroma) of the underlays in the blend window; dropped after the build. */
public class MaskOperation {
	public static int[] mask;
}
