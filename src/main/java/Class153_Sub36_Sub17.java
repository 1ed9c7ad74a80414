/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub36_Sub17 {
	public static int anInt6034;
	public static int anInt6036;
	public static int anInt6038;
	public static int anInt6041;
	public static int anInt6042;
	public static int anInt6043;
	public static int anInt6045;
	public static int anInt6047;
}
