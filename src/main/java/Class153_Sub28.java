/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub28 {
	public static int anInt4500;
	public static int anInt4506;
}
