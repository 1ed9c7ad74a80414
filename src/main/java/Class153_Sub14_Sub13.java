/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub14_Sub13 {
	public static int anInt5517;
	public static int anInt5519;
	public static int anInt5520;
	public static int anInt5522;
	public static int anInt5523;
	public static int anInt5525;
	public static int anInt5527;
	public static int anInt5530;
}
