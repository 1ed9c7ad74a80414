/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class142 {
	public static int anInt1896;
	public static int anInt1906;
	public static int anInt1908;
	public static int anInt1911;
	public static int anInt1914;
}
