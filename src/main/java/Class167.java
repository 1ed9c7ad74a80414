/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class167 {
	public static int anInt2182;
	public static int anInt2183;
	public static int anInt2185;
	public static int anInt2190;
	public static int anInt2191;
	public static int anInt2193;
	public static int anInt2194;
	public static int anInt2195;
	public static int anInt2199;
	public static int anInt2200;
	public static int anInt2203;
	public static int anInt2204;
}
