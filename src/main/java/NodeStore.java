/** A definition store swept by age with the sprite, model and texture stores (MapArea.setCaches) and emptied by ParticleEmitter.clearCaches. */
public class NodeStore {
	public static BitReverser bitReverser = new BitReverser(64);
	/** The same cache as bitReverser. */
	public static BitReverser table = bitReverser;
}
