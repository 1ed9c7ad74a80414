/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class122_Sub5_Sub2 {
	/**
	 * No field is final, so besides the zeroing any class may write any value. None of the fields
	 * carries a range or a check of its own in this class.
	 */
	public static int anInt5163;
	public static int anInt5165;
	public static int anInt5170;
	public static int anInt5173;
	public static int anInt5177;
	public static int anInt5179;
	public static int anInt5182;
	public static int anInt5189;
	public static int anInt5192;
	public static int anInt5193;
	public static int anInt5200;
	public static int anInt5201;
	public static int anInt5202;
	public static int anInt5204;
	public static int anInt5206;
	public static int anInt5209;
	public static int anInt5222;
	public static int anInt5226;
	public static int anInt5236;
}
