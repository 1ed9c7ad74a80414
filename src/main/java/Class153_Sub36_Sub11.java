/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub36_Sub11 {
	public static int anInt5940;
	public static int anInt5945;
	public static int anInt5946;
	public static int anInt5947;
}
