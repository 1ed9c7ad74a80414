/**
 * Stage of the wordpack load (0 idle, then 1 to 4 as each part arrives), and a model cache
 * dropped on reset.
 */
public class ModelCache2 {
	public static int loadState;
	public static BitReverser cache = new BitReverser(64);
}
