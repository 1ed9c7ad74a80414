/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class127 {
	public static int anInt1599;
	public static int anInt1605;
	public static int anInt1609;
	public static int anInt1611;
	public static int anInt1613;
}
