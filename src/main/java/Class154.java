/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class154 {
	public static int anInt2039;
	public static int anInt2046;
	public static int anInt2053;
}
