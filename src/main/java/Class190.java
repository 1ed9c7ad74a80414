/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class190 {
	public static int anInt2711;
}
