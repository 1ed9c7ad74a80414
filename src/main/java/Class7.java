/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class7 {
	public static int anInt155;
	public static int anInt156;
	public static int anInt157;
	public static int anInt158;
	public static int anInt161;
}
