/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub6 {
	public static int anInt4199;
	public static int anInt4202;
	public static int anInt4203;
	public static int anInt4205;
	public static int anInt4207;
}
