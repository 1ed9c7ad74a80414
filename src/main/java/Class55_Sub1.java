/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class55_Sub1 {
	public static int anInt3576;
	public static int anInt3579;
	public static int anInt3580;
	public static int anInt3581;
	public static int anInt3582;
	public static int anInt3585;
	public static int anInt3587;
}
