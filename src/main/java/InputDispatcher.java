/**
 * The per-frame minimap step while the scene stays loaded (Drawable.updateRegion): once the
 * minimap image is dropped (ActorRenderer.minimapSprite null), it is drawn again for the current
 * level as soon as the scene's tiles are ready (KaleidoscopeOperation.renderMinimapImage).
 */
public class InputDispatcher {
	public static int dispatchCount;

	public static void dispatch(CollisionMap toolkit, int guard) {
		dispatchCount++;
		if (ActorRenderer.minimapSprite == null && DefaultServer.tiles != null)
			KaleidoscopeOperation.renderMinimapImage(true, toolkit, CacheRegistry.plane);
	}
}
