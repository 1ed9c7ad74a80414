/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub14_Sub14 {
	public static int anInt5531;
	public static int anInt5533;
	public static int anInt5535;
}
