/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub19 {
	public static int anInt4400;
	public static int anInt4401;
	public static int anInt4402;
	public static int anInt4403;
	public static int anInt4405;
}
