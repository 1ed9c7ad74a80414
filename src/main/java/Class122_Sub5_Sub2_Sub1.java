/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class122_Sub5_Sub2_Sub1 {
	/**
	 * Each field is a plain static int with no methods around it. Reads and writes go straight to
	 * the shared value, with nothing run on the way.
	 */
	public static int anInt6369;
	public static int anInt6370;
	public static int anInt6371;
	public static int anInt6372;
	public static int anInt6373;
	public static int anInt6374;
	public static int anInt6376;
	public static int anInt6377;
	public static int anInt6378;
	public static int anInt6379;
	public static int anInt6382;
	public static int anInt6383;
	public static int anInt6384;
	public static int anInt6385;
	public static int anInt6386;
}
