/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class137_Sub1 {
	public static int anInt4125;
	public static int anInt4126;
	public static int anInt4127;
	public static int anInt4128;
	public static int anInt4131;
}
