/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub36_Sub2 {
	public static int anInt5830;
	public static int anInt5833;
	public static int anInt5834;
	public static int anInt5836;
}
