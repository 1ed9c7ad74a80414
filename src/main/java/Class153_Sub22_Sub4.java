/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub22_Sub4 {
	public static int anInt5733;
	public static int anInt5735;
	public static int anInt5736;
	public static int anInt5737;
	public static int anInt5739;
	public static int anInt5740;
	public static int anInt5742;
	public static int anInt5744;
	public static int anInt5745;
	public static int anInt5747;
}
