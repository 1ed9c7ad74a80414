/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class15 {
	public static int anInt3105;
	public static int anInt3107;
	public static int anInt3108;
	public static int anInt3109;
}
