/**
 * A floor-overlay definition (config group 4): its texture (-1 for none), its two colours, opacity
 * and blend priority, and whether its shape rotates with the tile. The static part holds a load
 * flag and clears the definition cache.
 */
public class HitbarConfig {
	public static int loadState;

	public int textureId = -1;
	public boolean rotates;
	public int colorA;
	public int colorB;
	public int opacity;
	public int priority;

	public static void clearCache(int guard) {
		HitbarDefinitions.cache.removeAll(0);
	}
}
