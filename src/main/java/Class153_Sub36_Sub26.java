/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub36_Sub26 {
	public static int anInt6133;
	public static int anInt6134;
}
