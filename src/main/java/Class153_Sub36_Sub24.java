/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub36_Sub24 {
	public static int anInt6111;
	public static int anInt6112;
	public static int anInt6113;
	public static int anInt6117;
}
