/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class122_Sub2 {
	public static int anInt4012;
	public static int anInt4016;
	public static int anInt4018;
	public static int anInt4019;
}
