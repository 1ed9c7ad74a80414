/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class10 {
	public static int anInt196;
	public static int anInt197;
}
