/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class22 {
	public static int anInt291;
	public static int anInt293;
	public static int anInt296;
	public static int anInt297;
	public static int anInt299;
	public static int anInt301;
}
