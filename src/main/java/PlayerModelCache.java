/** The player-model cache counts for the "pcachesize" debug command (PlayerAppearance.modelCache). */
public class PlayerModelCache {
	/** Models held in the cache: its capacity less its free slots. */
	public static int countModels(int guard) {
		BitReverser cache = PlayerAppearance.modelCache;
		return cache.getCapacity((byte) 76) - cache.getFreeSlots(-128);
	}
}
