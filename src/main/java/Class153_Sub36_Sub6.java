/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub36_Sub6 {
	public static int anInt5877;
	public static int anInt5878;
	public static int anInt5879;
	public static int anInt5880;
	public static int anInt5881;
	public static int anInt5886;
	public static int anInt5887;
}
