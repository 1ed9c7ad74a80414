/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class208_Sub2 {
	public static int anInt4827;
	public static int anInt4828;
	public static int anInt4829;
	public static int anInt4830;
	public static int anInt4831;
}
