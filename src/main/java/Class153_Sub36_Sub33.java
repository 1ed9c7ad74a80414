/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub36_Sub33 {
	public static int anInt6241;
	public static int anInt6243;
	public static int anInt6244;
	public static int anInt6248;
	public static int anInt6250;
	public static int anInt6251;
	public static int anInt6252;
	public static int anInt6253;
	public static int anInt6254;
	public static int anInt6255;
	public static int anInt6256;
}
