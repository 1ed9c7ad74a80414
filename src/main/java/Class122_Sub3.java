/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class122_Sub3 {
	public static int anInt4022;
	public static int anInt4024;
	public static int anInt4025;
	public static int anInt4029;
	public static int anInt4031;
}
