/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class77 {
	public static int anInt1012;
	public static int anInt1014;
}
