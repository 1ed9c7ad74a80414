/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class66_Sub1 {
	public static int anInt3710;
	public static int anInt3712;
	public static int anInt3713;
	public static int anInt3715;
	public static int anInt3717;
}
