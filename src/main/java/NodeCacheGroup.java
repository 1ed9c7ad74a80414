public class NodeCacheGroup {
	/**
	 * A definition cache that OnDemandRequester.flushCaches empties of its reclaimable entries.
	 */
	public static BitReverser cache = new BitReverser(64);
}
