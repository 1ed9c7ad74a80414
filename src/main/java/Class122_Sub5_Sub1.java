/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class122_Sub5_Sub1 {
	/**
	 * Int arithmetic wraps silently: a field at 2147483647 that is incremented once more reads
	 * -2147483648. A count that must stay non-negative therefore depends on being zeroed before
	 * that point.
	 */
	public static int anInt4886;
	public static int anInt4887;
	public static int anInt4888;
	public static int anInt4889;
	public static int anInt4891;
	public static int anInt4892;
	public static int anInt4893;
	public static int anInt4897;
	public static int anInt4898;
	public static int anInt4899;
	public static int anInt4900;
	public static int anInt4901;
	public static int anInt4902;
	public static int anInt4903;
	public static int anInt4905;
	public static int anInt4906;
	public static int anInt4907;
	public static int anInt4908;
	public static int anInt4909;
}
