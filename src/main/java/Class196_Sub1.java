/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class196_Sub1 {
	public static int anInt4736;
	public static int anInt4739;
	public static int anInt4740;
	public static int anInt4741;
	public static int anInt4742;
	public static int anInt4743;
	public static int anInt4746;
	public static int anInt4749;
	public static int anInt4750;
	public static int anInt4751;
	public static int anInt4752;
	public static int anInt4753;
}
