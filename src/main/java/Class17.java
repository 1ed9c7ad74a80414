/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class17 {
	public static int anInt261;
	public static int anInt262;
	public static int anInt263;
	public static int anInt265;
}
