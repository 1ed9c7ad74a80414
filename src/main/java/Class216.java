/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class216 {
	/**
	 * With no initializers or methods here, every field keeps the Java default of zero until code
	 * elsewhere assigns it, and each read sees that one shared value.
	 */
	public static int anInt3066;
	public static int anInt3067;
	public static int anInt3068;
	public static int anInt3069;
	public static int anInt3070;
	public static int anInt3071;
	public static int anInt3072;
	public static int anInt3073;
	public static int anInt3074;
	public static int anInt3075;
	public static int anInt3076;
	public static int anInt3077;
	public static int anInt3079;
	public static int anInt3080;
}
