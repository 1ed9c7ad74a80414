/**
 * Per minimap icon its y on the minimap image.
 */
public class IconPositionsY {
	public static int[] iconY = new int[1000];
}
