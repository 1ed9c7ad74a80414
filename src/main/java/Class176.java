/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class176 {
	public static int anInt2373;
	public static int anInt2374;
	public static int anInt2376;
	public static int anInt2379;
	public static int anInt2380;
}
