/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class204 {
	public static int anInt2855;
	public static int anInt2857;
	public static int anInt2861;
}
