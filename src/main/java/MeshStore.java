/** The mesh cache. */
public class MeshStore {
	public static BitReverser cache = new BitReverser(64);
}
