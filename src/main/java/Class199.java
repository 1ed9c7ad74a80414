/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class199 {
	public static int anInt3286;
	public static int anInt3290;
	public static int anInt3293;
	public static int anInt3294;
	public static int anInt3296;
	public static int anInt3297;
	public static int anInt3299;
}
