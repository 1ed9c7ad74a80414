/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Canvas_Sub1 {
	public static int anInt45;
	public static int anInt46;
	public static int anInt47;
	public static int anInt48;
	public static int anInt51;
	public static int anInt55;
}
