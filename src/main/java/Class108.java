/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class108 {
	public static int anInt1433;
	public static int anInt1434;
	public static int anInt1439;
	public static int anInt1446;
	public static int anInt1455;
	public static int anInt1461;
	public static int anInt1464;
	public static int anInt1465;
	public static int anInt1467;
	public static int anInt1473;
	public static int anInt1477;
}
