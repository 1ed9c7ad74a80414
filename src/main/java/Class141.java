/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class141 {
	public static int anInt1881;
	public static int anInt1885;
	public static int anInt1886;
	public static int anInt1889;
	public static int anInt1890;
	public static int anInt1894;
}
