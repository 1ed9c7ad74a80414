/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub36_Sub36 {
	public static int anInt6298;
	public static int anInt6299;
	public static int anInt6300;
	public static int anInt6303;
}
