public class CacheBaseSub2 {
	/**
	 * The main sound player (22050 Hz, fed from RenderSettings.soundQueue); FlusherB.groundItems is
	 * the second one.
	 */
	public static GroundItems groundItems;
}
