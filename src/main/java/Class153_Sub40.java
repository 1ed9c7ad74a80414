/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub40 {
	public static int anInt4640;
	public static int anInt4641;
	public static int anInt4642;
	public static int anInt4643;
	public static int anInt4645;
	public static int anInt4647;
	public static int anInt4649;
}
