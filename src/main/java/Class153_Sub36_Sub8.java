/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub36_Sub8 {
	public static int anInt5905;
	public static int anInt5906;
	public static int anInt5907;
	public static int anInt5908;
}
