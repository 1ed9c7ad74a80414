/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub36_Sub1 {
	public static int anInt5809;
	public static int anInt5811;
	public static int anInt5816;
	public static int anInt5820;
	public static int anInt5821;
	public static int anInt5824;
	public static int anInt5826;
	public static int anInt5829;
}
