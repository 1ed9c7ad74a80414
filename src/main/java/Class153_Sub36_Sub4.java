/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub36_Sub4 {
	public static int anInt5851;
	public static int anInt5852;
	public static int anInt5854;
	public static int anInt5860;
	public static int anInt5862;
	public static int anInt5865;
	public static int anInt5866;
}
