/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub35 {
	public static int anInt4558;
	public static int anInt4560;
	public static int anInt4561;
	public static int anInt4566;
}
