/** Cache of loc model pairs (the model and its shadow), keyed like ObjectModels. */
public class ObjectModelPairs {

	public static BitReverser cache = new BitReverser(30);
}
