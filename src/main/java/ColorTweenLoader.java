/** The decoded colour tweens by id (ParamDefinition.getConfig). */
public class ColorTweenLoader {
	public static BitReverser cache = new BitReverser(64);
}
