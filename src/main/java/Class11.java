/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class11 {
	public static int anInt200;
	public static int anInt201;
}
