/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class206 {
	public static int anInt2940;
	public static int anInt2944;
	public static int anInt2949;
	public static int anInt2952;
}
