/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class198_Sub1 {
	/**
	 * These public static ints each hold one shared value with no instance needed; the class has
	 * no methods, so any change to them comes from code outside it.
	 */
	public static int anInt4763;
	public static int anInt4765;
	public static int anInt4766;
	public static int anInt4767;
	public static int anInt4770;
	public static int anInt4771;
	public static int anInt4772;
	public static int anInt4773;
	public static int anInt4774;
	public static int anInt4776;
	public static int anInt4777;
	public static int anInt4778;
	public static int anInt4779;
	public static int anInt4780;
	public static int anInt4783;
}
