/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class95 {
	public static int anInt1309;
	public static int anInt1311;
	public static int anInt1313;
	public static int anInt1316;
	public static int anInt1320;
	public static int anInt1329;
	public static int anInt1330;
}
