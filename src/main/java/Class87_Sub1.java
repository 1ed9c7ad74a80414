/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class87_Sub1 {
	/**
	 * Nineteen public static int fields sit here with no code around them; Java sets each to zero
	 * when the class is initialized, and every reader in the program shares that value.
	 */
	public static int anInt3864;
	public static int anInt3865;
	public static int anInt3868;
	public static int anInt3869;
	public static int anInt3870;
	public static int anInt3871;
	public static int anInt3872;
	public static int anInt3873;
	public static int anInt3874;
	public static int anInt3878;
	public static int anInt3879;
	public static int anInt3880;
	public static int anInt3882;
	public static int anInt3883;
	public static int anInt3884;
	public static int anInt3885;
	public static int anInt3886;
	public static int anInt3887;
	public static int anInt3888;
}
