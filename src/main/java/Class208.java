/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class208 {
	public static int anInt2965;
	public static int anInt2967;
	public static int anInt2969;
	public static int anInt2972;
	public static int anInt2973;
}
