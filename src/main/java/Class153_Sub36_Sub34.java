/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub36_Sub34 {
	public static int anInt6260;
	public static int anInt6261;
	public static int anInt6262;
	public static int anInt6263;
	public static int anInt6264;
	public static int anInt6268;
	public static int anInt6269;
}
