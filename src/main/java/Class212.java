/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class212 {
	public static int anInt2999;
	public static int anInt3001;
	public static int anInt3004;
	public static int anInt3008;
}
