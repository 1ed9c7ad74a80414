/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class36 {
	public static int anInt491;
	public static int anInt492;
	public static int anInt493;
}
