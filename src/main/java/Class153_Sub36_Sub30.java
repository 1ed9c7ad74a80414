/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub36_Sub30 {
	public static int anInt6200;
	public static int anInt6201;
	public static int anInt6203;
	public static int anInt6207;
	public static int anInt6208;
	public static int anInt6210;
}
