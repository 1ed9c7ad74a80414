/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class28 {
	public static int anInt404;
	public static int anInt405;
	public static int anInt406;
	public static int anInt407;
	public static int anInt410;
}
