/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class217 {
	public static int anInt3084;
	public static int anInt3085;
	public static int anInt3088;
}
