/** Cache of loc models, keyed by model id and transform. */
public class ObjectModels {

	public static BitReverser cache = new BitReverser(500);
}
