/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub36_Sub19 {
	public static int anInt6064;
	public static int anInt6067;
	public static int anInt6068;
	public static int anInt6069;
	public static int anInt6071;
}
