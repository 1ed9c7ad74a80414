/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class171 {
	public static int anInt2250;
	public static int anInt2252;
	public static int anInt2253;
	public static int anInt2254;
	public static int anInt2255;
}
