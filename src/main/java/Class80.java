/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class80 {
	public static int anInt1042;
	public static int anInt1046;
	public static int anInt1047;
	public static int anInt1048;
	public static int anInt1049;
	public static int anInt1050;
	public static int anInt1052;
	public static int anInt1053;
	public static int anInt1057;
}
