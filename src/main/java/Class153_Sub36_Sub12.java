/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub36_Sub12 {
	public static int anInt5950;
	public static int anInt5954;
	public static int anInt5955;
	public static int anInt5956;
	public static int anInt5957;
	public static int anInt5958;
	public static int anInt5964;
	public static int anInt5966;
	public static int anInt5972;
	public static int anInt5973;
}
