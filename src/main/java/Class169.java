/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class169 {
	public static int anInt2234;
	public static int anInt2235;
	public static int anInt2237;
	public static int anInt2240;
}
