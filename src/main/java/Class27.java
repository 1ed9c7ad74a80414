/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class27 {
	public static int anInt378;
	public static int anInt384;
	public static int anInt391;
	public static int anInt394;
	public static int anInt397;
}
