/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class83 {
	public static int anInt1074;
	public static int anInt1075;
	public static int anInt1079;
	public static int anInt1080;
}
