/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class30 {
	public static int anInt437;
	public static int anInt438;
	public static int anInt439;
	public static int anInt442;
}
