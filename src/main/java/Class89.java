/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class89 {
	public static int anInt1235;
	public static int anInt1239;
}
