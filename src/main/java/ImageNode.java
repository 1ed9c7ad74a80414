/** Graphics option bit 9 of the settings status word: image caching locked. */
public class ImageNode {
	public static boolean locked;
}
