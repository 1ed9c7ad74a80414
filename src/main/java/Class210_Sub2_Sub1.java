/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class210_Sub2_Sub1 {
	public static int anInt6352;
	public static int anInt6353;
}
