/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub14_Sub4 {
	public static int anInt5408;
	public static int anInt5410;
	public static int anInt5411;
	public static int anInt5413;
	public static int anInt5414;
	public static int anInt5417;
	public static int anInt5418;
	public static int anInt5419;
	public static int anInt5420;
	public static int anInt5421;
	public static int anInt5422;
}
