/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub2 {
	public static int anInt4136;
	public static int anInt4137;
	public static int anInt4138;
	public static int anInt4139;
	public static int anInt4144;
}
