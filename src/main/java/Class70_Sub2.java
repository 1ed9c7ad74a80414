/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class70_Sub2 {
	public static int anInt3728;
	public static int anInt3734;
	public static int anInt3735;
	public static int anInt3738;
	public static int anInt3739;
	public static int anInt3740;
}
