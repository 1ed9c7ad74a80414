/** The glyph set cache. */
public class GlyphSet {
	public static BitReverser cache = new BitReverser(64);
}
