/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub36_Sub14 {
	public static int anInt5989;
	public static int anInt5991;
	public static int anInt5997;
}
