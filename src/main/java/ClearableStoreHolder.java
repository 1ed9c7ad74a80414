public class ClearableStoreHolder {
	/**
	 * A render cache whose reclaimable entries SharedBuffers.clearRenderCaches drops.
	 */
	public static BitReverser lockF = new BitReverser(64);
}
