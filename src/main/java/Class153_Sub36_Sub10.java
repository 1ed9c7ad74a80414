/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub36_Sub10 {
	public static int anInt5933;
	public static int anInt5934;
	public static int anInt5936;
	public static int anInt5937;
	public static int anInt5939;
}
