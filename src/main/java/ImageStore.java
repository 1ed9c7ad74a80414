/** The sprite definition cache. */
public class ImageStore {
	public static BitReverser cache = new BitReverser(64);
}
