/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class147 {
	public static int anInt1970;
	public static int anInt1971;
	public static int anInt1972;
	public static int anInt1974;
	public static int anInt1976;
}
