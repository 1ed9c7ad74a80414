/** Underlay blending of the scene builder: per row y the sum of the lightnesses of the underlays in the blend window; dropped after the build. */
public class QueueBuffer {
	public static int[] entries;
}
