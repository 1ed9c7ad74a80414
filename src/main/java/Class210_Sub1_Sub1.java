/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class210_Sub1_Sub1 {
	public static int anInt6338;
	public static int anInt6340;
	public static int anInt6341;
	public static int anInt6344;
	public static int anInt6346;
}
