/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub14_Sub19 {
	public static int anInt5586;
	public static int anInt5587;
	public static int anInt5589;
	public static int anInt5590;
	public static int anInt5592;
	public static int anInt5593;
	public static int anInt5594;
	public static int anInt5595;
	public static int anInt5597;
	public static int anInt5599;
}
