/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class200 {
	public static int anInt2827;
	public static int anInt2828;
	public static int anInt2830;
	public static int anInt2832;
	public static int anInt2834;
	public static int anInt2835;
}
