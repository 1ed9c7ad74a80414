/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class194 {
	/**
	 * Each field here is static, so the program shares one value per field; Java starts every one
	 * at zero, and nothing in this class reads or changes them.
	 */
	public static int anInt2741;
	public static int anInt2742;
	public static int anInt2744;
	public static int anInt2747;
	public static int anInt2748;
	public static int anInt2749;
	public static int anInt2751;
	public static int anInt2752;
	public static int anInt2753;
	public static int anInt2754;
	public static int anInt2755;
	public static int anInt2756;
	public static int anInt2757;
	public static int anInt2763;
}
