/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class211 {
	public static int anInt3113;
	public static int anInt3117;
	public static int anInt3118;
	public static int anInt3122;
	public static int anInt3123;
}
