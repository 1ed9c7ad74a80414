/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class70_Sub8_Sub1 {
	public static int anInt5125;
	public static int anInt5129;
	public static int anInt5132;
	public static int anInt5141;
}
