/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class112_Sub4 {
	public static int anInt3983;
	public static int anInt3986;
	public static int anInt3987;
	public static int anInt3989;
}
