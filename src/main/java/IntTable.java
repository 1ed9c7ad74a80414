/** Underlay blending of the scene builder: per row y the sum of the saturations of the underlays in the blend window; dropped after the build. */
public class IntTable {
	public static int[] table;
}
