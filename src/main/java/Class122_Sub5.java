/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class122_Sub5 {
	public static int anInt4059;
	public static int anInt4060;
	public static int anInt4061;
	public static int anInt4063;
	public static int anInt4065;
}
