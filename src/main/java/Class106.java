/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class106 {
	public static int anInt1397;
	public static int anInt1398;
	public static int anInt1399;
	public static int anInt1400;
	public static int anInt1402;
}
