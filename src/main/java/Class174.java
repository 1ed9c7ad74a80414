/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class174 {
	public static int anInt2296;
	public static int anInt2299;
	public static int anInt2304;
	public static int anInt2307;
	public static int anInt2310;
	public static int anInt2311;
	public static int anInt2324;
	public static int anInt2325;
	public static int anInt2331;
	public static int anInt2340;
}
