/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub14_Sub8_Sub2 {
	public static int anInt6458;
	public static int anInt6461;
	public static int anInt6462;
	public static int anInt6463;
	public static int anInt6464;
	public static int anInt6466;
	public static int anInt6467;
	public static int anInt6471;
}
