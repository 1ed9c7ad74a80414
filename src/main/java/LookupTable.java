/** Underlay blending of the scene builder: per row y the sum of the hues of the underlays in the blend window; dropped after the build. */
public class LookupTable {
	public static int[] offsets;
}
