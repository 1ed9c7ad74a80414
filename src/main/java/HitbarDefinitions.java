/** The cache of decoded floor-overlay definitions (HitbarConfig), keyed by id. */
public class HitbarDefinitions {
	public static BitReverser cache = new BitReverser(64);
}
