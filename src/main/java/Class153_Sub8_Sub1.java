/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub8_Sub1 {
	public static int anInt5337;
	public static int anInt5339;
	public static int anInt5341;
	public static int anInt5342;
	public static int anInt5343;
	public static int anInt5344;
	public static int anInt5345;
	public static int anInt5346;
	public static int anInt5347;
	public static int anInt5351;
	public static int anInt5352;
	public static int anInt5353;
}
