/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class72 {
	public static int anInt933;
	public static int anInt935;
	public static int anInt936;
	public static int anInt938;
	public static int anInt939;
	public static int anInt944;
}
