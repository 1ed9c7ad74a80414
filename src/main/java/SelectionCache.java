/** The object definition cache under the name Settings.tickWidget passes it by (the same ActorList as LinkedNodeCache.objectCache). */
public class SelectionCache {
	public static ActorList objectCache = LinkedNodeCache.objectCache;
}
