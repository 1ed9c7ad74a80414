public class CacheBaseText {
	/**
	 * The lines a world-map label was wrapped into (HashUtil.drawLocation fills it,
	 * NoiseTextureOperation.drawTextLines draws it).
	 */
	public static String[] wrappedLines = new String[8];
}
