/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub13 {
	public static int anInt4320;
	public static int anInt4322;
	public static int anInt4323;
}
