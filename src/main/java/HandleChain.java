/**
 * Walks from an interface component towards the root: its parent component, or for the top
 * component of an opened sub-interface, the component the sub-interface is open in.
 */
public class HandleChain {
	public static CacheHandle nextHandle(CacheHandle handle, int guard) {
		if (handle.parentId != -1) {
			return CachedNode.getCachedDefinition(handle.parentId, -25835);
		}
		int interfaceId = handle.id >>> 16;
		NodeIterator iterator = new NodeIterator(GlobalState.nodeCache);
		for (Session session = (Session) iterator.firstNode(-124); session != null; session = (Session) iterator.nextNode((byte) -122)) {
			if (session.tileIndex == interfaceId) {
				return CachedNode.getCachedDefinition((int) session.key, -25835);
			}
		}
		return null;
	}
}
