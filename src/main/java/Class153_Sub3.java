/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub3 {
	public static int anInt4146;
	public static int anInt4147;
	public static int anInt4148;
	public static int anInt4149;
	public static int anInt4151;
	public static int anInt4153;
	public static int anInt4156;
	public static int anInt4157;
}
