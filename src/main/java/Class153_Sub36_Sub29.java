/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub36_Sub29 {
	public static int anInt6181;
	public static int anInt6185;
	public static int anInt6189;
	public static int anInt6191;
	public static int anInt6192;
}
