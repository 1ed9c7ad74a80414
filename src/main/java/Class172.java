/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class172 {
	public static int anInt2259;
	public static int anInt2262;
	public static int anInt2265;
	public static int anInt2266;
	public static int anInt2267;
	public static int anInt2271;
	public static int anInt2272;
}
