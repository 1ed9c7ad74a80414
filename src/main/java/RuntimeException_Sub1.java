/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class RuntimeException_Sub1 {
	public static int anInt3089;
	public static int anInt3092;
	public static int anInt3093;
	public static int anInt3095;
}
