/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub16 {
	public static int anInt4368;
	public static int anInt4372;
}
