/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class93 {
	public static int anInt1270;
	public static int anInt1274;
	public static int anInt1275;
	public static int anInt1280;
	public static int anInt1282;
}
