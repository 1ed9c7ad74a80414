/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub20 {
	public static int anInt4413;
	public static int anInt4414;
	public static int anInt4420;
}
