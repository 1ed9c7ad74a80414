/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class70_Sub3 {
	public static int anInt3743;
	public static int anInt3744;
	public static int anInt3745;
	public static int anInt3747;
	public static int anInt3752;
	public static int anInt3753;
}
