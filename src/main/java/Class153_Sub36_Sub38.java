/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub36_Sub38 {
	public static int anInt6312;
	public static int anInt6313;
	public static int anInt6316;
	public static int anInt6317;
	public static int anInt6318;
}
