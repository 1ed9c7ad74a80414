/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub36_Sub18 {
	public static int anInt6048;
	public static int anInt6051;
	public static int anInt6052;
	public static int anInt6053;
	public static int anInt6054;
	public static int anInt6056;
	public static int anInt6057;
	public static int anInt6058;
	public static int anInt6059;
}
