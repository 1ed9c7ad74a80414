/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub36_Sub37 {
	public static int anInt6306;
	public static int anInt6307;
	public static int anInt6308;
	public static int anInt6309;
	public static int anInt6310;
}
