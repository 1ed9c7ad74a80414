/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class76_Sub1 {
	public static int anInt3847;
	public static int anInt3848;
	public static int anInt3849;
	public static int anInt3850;
	public static int anInt3853;
}
