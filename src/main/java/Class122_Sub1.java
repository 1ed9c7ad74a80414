/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class122_Sub1 {
	public static int anInt3997;
	public static int anInt3998;
	public static int anInt4000;
	public static int anInt4003;
	public static int anInt4005;
}
