/**
 * The toolkit type the renderer was last created with.
 */
public class ColourImageCache {
	public static int state;
}
