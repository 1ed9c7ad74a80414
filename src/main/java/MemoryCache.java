/**
 * The low-memory settings: simpleMinimap (the collision map ::showcolmap shows, ::hidecolmap
 * hides) draws the minimap from the collision flags instead of the loc map scenes and wall lines;
 * shrink sweeps the sprite and model caches, dropping entries idle longer than age to soft
 * references.
 */
public class MemoryCache {
	public static boolean simpleMinimap;

	public static void shrink(int age, int guard) {
		KaleidoscopeOperation.clearTileCaches(512, age);
	}
}
