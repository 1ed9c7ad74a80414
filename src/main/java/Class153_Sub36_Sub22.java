/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub36_Sub22 {
	public static int anInt6095;
	public static int anInt6097;
	public static int anInt6102;
	public static int anInt6103;
}
