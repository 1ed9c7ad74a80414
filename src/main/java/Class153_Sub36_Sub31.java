/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub36_Sub31 {
	public static int anInt6213;
	public static int anInt6214;
	public static int anInt6215;
	public static int anInt6216;
	public static int anInt6217;
	public static int anInt6219;
	public static int anInt6224;
}
