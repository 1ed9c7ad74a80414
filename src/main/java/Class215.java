/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class215 {
	public static int anInt3041;
	public static int anInt3042;
	public static int anInt3044;
	public static int anInt3050;
	public static int anInt3054;
	public static int anInt3060;
}
