/**
 * After a toolkit change (AreaBounds.resetState): the sprites made by the old toolkit in pool
 * are dropped (unless keep), and so is the minimap image drawn with them, so both are made again
 * with the new toolkit.
 */
public class SceneLocation {
	public static void refresh(Rasterizer2[] pool, boolean keep) {
		if (!keep) {
			if (pool == RasterizerPool.rasterizers)
				RasterizerPool.rasterizers = null;
			else if (pool != null)
				java.util.Arrays.fill(pool, null);
		}
		ActorRenderer.minimapSprite = null;
	}
}
