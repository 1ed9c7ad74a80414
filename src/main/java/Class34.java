/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class34 {
	public static int anInt467;
	public static int anInt473;
	public static int anInt474;
}
