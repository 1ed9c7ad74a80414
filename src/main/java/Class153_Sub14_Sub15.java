/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub14_Sub15 {
	public static int anInt5544;
	public static int anInt5547;
	public static int anInt5549;
	public static int anInt5551;
	public static int anInt5552;
}
