/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class87 {
	public static int anInt1219;
	public static int anInt1220;
	public static int anInt1221;
}
