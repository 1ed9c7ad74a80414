/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class209 {
	public static int anInt2977;
	public static int anInt2978;
	public static int anInt2980;
	public static int anInt2983;
	public static int anInt2984;
	public static int anInt2988;
	public static int anInt2990;
}
