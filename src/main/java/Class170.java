/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class170 {
	public static int anInt2245;
	public static int anInt2246;
	public static int anInt2248;
	public static int anInt2249;
}
