/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class122_Sub1_Sub1 {
	/**
	 * A static int holds one value for the whole class, shared by every caller. When used as a
	 * counter, an increment past 2147483647 wraps to -2147483648 instead of failing.
	 */
	public static int anInt4911;
	public static int anInt4913;
	public static int anInt4914;
	public static int anInt4915;
	public static int anInt4916;
	public static int anInt4918;
	public static int anInt4919;
	public static int anInt4920;
	public static int anInt4921;
	public static int anInt4922;
	public static int anInt4923;
	public static int anInt4924;
	public static int anInt4925;
	public static int anInt4928;
	public static int anInt4929;
	public static int anInt4931;
}
