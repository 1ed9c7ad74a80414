/** Underlay blending of the scene builder: per row y how many underlays the blend window holds; dropped after the build. */
public class PlayerEffect {
	public static int[] slots;
}
