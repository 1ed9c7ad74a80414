/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub14_Sub6_Sub1 {
	public static int anInt6434;
	public static int anInt6435;
	public static int anInt6436;
}
