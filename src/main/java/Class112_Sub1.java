/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class112_Sub1 {
	public static int anInt3934;
	public static int anInt3935;
	public static int anInt3937;
	public static int anInt3938;
	public static int anInt3943;
	public static int anInt3946;
}
