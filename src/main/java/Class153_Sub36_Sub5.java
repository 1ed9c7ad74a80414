/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub36_Sub5 {
	public static int anInt5873;
	public static int anInt5875;
	public static int anInt5876;
}
