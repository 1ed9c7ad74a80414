/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class90 {
	public static int anInt1247;
	public static int anInt1250;
	public static int anInt1251;
}
