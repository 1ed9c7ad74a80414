/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub17 {
	public static int anInt4389;
	public static int anInt4390;
}
