/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class122_Sub2_Sub1 {
	/**
	 * Being static, these ints belong to the class rather than to an object. So there is exactly
	 * one of each, reachable as Class122_Sub2_Sub1.anInt5049 and the like from any code.
	 */
	public static int anInt5049;
	public static int anInt5050;
	public static int anInt5051;
	public static int anInt5052;
	public static int anInt5053;
	public static int anInt5054;
	public static int anInt5055;
	public static int anInt5056;
	public static int anInt5057;
	public static int anInt5059;
	public static int anInt5060;
	public static int anInt5063;
	public static int anInt5064;
	public static int anInt5065;
	public static int anInt5067;
	public static int anInt5068;
	public static int anInt5071;
	public static int anInt5072;
}
