/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub36_Sub32 {
	public static int anInt6225;
	public static int anInt6227;
	public static int anInt6229;
	public static int anInt6230;
	public static int anInt6231;
}
