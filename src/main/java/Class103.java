/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class103 {
	public static int anInt1382;
	public static int anInt1383;
	public static int anInt1384;
	public static int anInt1385;
	public static int anInt1387;
}
