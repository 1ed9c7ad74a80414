/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class122_Sub5_Sub3 {
	/**
	 * Used as counters, each starts from 0. A field incremented three times from a fresh start, or
	 * after a zeroing, reads 3.
	 */
	public static int anInt5263;
	public static int anInt5268;
	public static int anInt5269;
	public static int anInt5272;
	public static int anInt5275;
	public static int anInt5276;
	public static int anInt5282;
	public static int anInt5285;
	public static int anInt5287;
	public static int anInt5288;
	public static int anInt5289;
	public static int anInt5290;
	public static int anInt5291;
	public static int anInt5293;
	public static int anInt5294;
	public static int anInt5296;
	public static int anInt5302;
}
