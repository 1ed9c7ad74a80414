/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class166 {
	public static int anInt2171;
	public static int anInt2172;
	public static int anInt2176;
}
