/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub36_Sub39 {
	public static int anInt6322;
	public static int anInt6323;
	public static int anInt6327;
	public static int anInt6329;
	public static int anInt6334;
}
