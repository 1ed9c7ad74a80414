/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub37 {
	public static int anInt4595;
	public static int anInt4596;
	public static int anInt4598;
	public static int anInt4601;
}
