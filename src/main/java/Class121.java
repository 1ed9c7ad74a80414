/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class121 {
	public static int anInt1544;
	public static int anInt1548;
}
