/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class173 {
	public static int anInt2274;
	public static int anInt2275;
	public static int anInt2277;
	public static int anInt2280;
	public static int anInt2281;
	public static int anInt2282;
	public static int anInt2283;
	public static int anInt2285;
	public static int anInt2288;
}
