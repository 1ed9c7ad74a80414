/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class122_Sub3_Sub1 {
	public static int anInt5144;
	public static int anInt5147;
	public static int anInt5148;
	public static int anInt5154;
	public static int anInt5157;
}
