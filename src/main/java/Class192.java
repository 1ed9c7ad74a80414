/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class192 {
	public static int anInt2720;
	public static int anInt2721;
	public static int anInt2723;
	public static int anInt2727;
	public static int anInt2728;
	public static int anInt2729;
	public static int anInt2731;
}
