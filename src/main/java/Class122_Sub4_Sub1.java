/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class122_Sub4_Sub1 {
	public static int anInt4965;
	public static int anInt4967;
	public static int anInt4968;
	public static int anInt4969;
	public static int anInt4970;
	public static int anInt4971;
	public static int anInt4972;
	public static int anInt4975;
	public static int anInt4976;
	public static int anInt4978;
	public static int anInt4979;
	public static int anInt4980;
}
