/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class201 {
	public static int anInt2838;
	public static int anInt2839;
	public static int anInt2840;
	public static int anInt2841;
	public static int anInt2842;
	public static int anInt2844;
	public static int anInt2846;
}
