/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class112_Sub2 {
	public static int anInt3950;
	public static int anInt3952;
	public static int anInt3953;
	public static int anInt3956;
	public static int anInt3957;
	public static int anInt3960;
	public static int anInt3964;
	public static int anInt3965;
}
