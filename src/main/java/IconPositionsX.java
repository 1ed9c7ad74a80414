/**
 * Per minimap icon its x on the minimap image.
 */
public class IconPositionsX {
	public static int[] iconX = new int[1000];
}
