/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class78 {
	public static int anInt1018;
	public static int anInt1019;
	public static int anInt1020;
	public static int anInt1024;
	public static int anInt1026;
	public static int anInt1030;
}
