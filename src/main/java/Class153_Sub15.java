/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub15 {
	public static int anInt4342;
	public static int anInt4345;
	public static int anInt4364;
}
