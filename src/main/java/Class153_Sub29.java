/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub29 {
	public static int anInt4513;
	public static int anInt4516;
	public static int anInt4520;
}
