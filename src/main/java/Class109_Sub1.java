/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class109_Sub1 {
	/**
	 * Each of these static ints starts at 0 when the class is initialized. A read before any write
	 * therefore sees 0, the same value that zeroing the field gives back.
	 */
	public static int anInt3891;
	public static int anInt3893;
	public static int anInt3896;
	public static int anInt3897;
	public static int anInt3898;
	public static int anInt3899;
	public static int anInt3901;
	public static int anInt3902;
	public static int anInt3903;
	public static int anInt3906;
	public static int anInt3907;
	public static int anInt3912;
	public static int anInt3913;
	public static int anInt3914;
	public static int anInt3916;
	public static int anInt3918;
	public static int anInt3919;
	public static int anInt3921;
}
