/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub36_Sub35 {
	public static int anInt6275;
	public static int anInt6276;
	public static int anInt6277;
	public static int anInt6280;
	public static int anInt6281;
	public static int anInt6284;
	public static int anInt6289;
}
