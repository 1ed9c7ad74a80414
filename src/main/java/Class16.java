/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class16 {
	public static int anInt235;
	public static int anInt236;
	public static int anInt238;
	public static int anInt239;
	public static int anInt240;
	public static int anInt242;
	public static int anInt243;
	public static int anInt244;
	public static int anInt246;
	public static int anInt248;
	public static int anInt249;
}
