/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub14_Sub20 {
	public static int anInt5602;
	public static int anInt5604;
	public static int anInt5606;
	public static int anInt5610;
	public static int anInt5611;
	public static int anInt5612;
	public static int anInt5614;
	public static int anInt5617;
}
