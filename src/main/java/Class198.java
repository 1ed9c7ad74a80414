/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class198 {
	public static int anInt2820;
	public static int anInt2821;
}
