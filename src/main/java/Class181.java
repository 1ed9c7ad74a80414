/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class181 {
	public static int anInt2481;
	public static int anInt2483;
	public static int anInt2497;
	public static int anInt2501;
	public static int anInt2505;
	public static int anInt2508;
	public static int anInt2515;
	public static int anInt2520;
	public static int anInt2521;
	public static int anInt2525;
	public static int anInt2526;
	public static int anInt2527;
	public static int anInt2540;
}
