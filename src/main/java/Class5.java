/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class5 {
	public static int anInt113;
	public static int anInt117;
	public static int anInt122;
	public static int anInt124;
	public static int anInt130;
	public static int anInt131;
	public static int anInt137;
	public static int anInt142;
}
