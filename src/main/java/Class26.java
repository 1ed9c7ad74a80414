/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class26 {
	public static int anInt323;
	public static int anInt324;
	public static int anInt327;
	public static int anInt328;
}
