/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub14_Sub3 {
	public static int anInt5389;
	public static int anInt5390;
	public static int anInt5392;
	public static int anInt5393;
	public static int anInt5395;
	public static int anInt5396;
	public static int anInt5399;
	public static int anInt5400;
	public static int anInt5401;
	public static int anInt5403;
	public static int anInt5404;
}
