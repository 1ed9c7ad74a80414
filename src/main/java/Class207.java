/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class207 {
	public static int anInt2955;
	public static int anInt2956;
	public static int anInt2957;
	public static int anInt2958;
}
