/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub25_Sub1 {
	public static int anInt5749;
	public static int anInt5753;
	public static int anInt5756;
	public static int anInt5757;
	public static int anInt5759;
	public static int anInt5760;
	public static int anInt5761;
	public static int anInt5763;
}
