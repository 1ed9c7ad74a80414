/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class112_Sub3 {
	public static int anInt3968;
	public static int anInt3973;
	public static int anInt3974;
	public static int anInt3979;
}
