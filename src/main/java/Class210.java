/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class210 {
	public static int anInt2992;
	public static int anInt2995;
	public static int anInt2996;
	public static int anInt2997;
	public static int anInt2998;
}
