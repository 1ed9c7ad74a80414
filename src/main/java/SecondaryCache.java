/** The spot animations (GraphicQueue.graphics) under the name the region load empties them by (MapRegionLoader, beside the projectiles). */
public class SecondaryCache {
	public static LinkedList otherCache = GraphicQueue.graphics;
}
