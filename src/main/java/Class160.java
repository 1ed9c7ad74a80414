/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class160 {
	public static int anInt2116;
	public static int anInt2117;
	public static int anInt2119;
	public static int anInt2123;
	public static int anInt2125;
}
