/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class47 {
	public static int anInt727;
	public static int anInt728;
	public static int anInt731;
	public static int anInt740;
	public static int anInt742;
}
