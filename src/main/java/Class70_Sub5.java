/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class70_Sub5 {
	public static int anInt3761;
	public static int anInt3763;
	public static int anInt3765;
}
