/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class38 {
	public static int anInt514;
	public static int anInt515;
	public static int anInt516;
	public static int anInt517;
	public static int anInt524;
	public static int anInt526;
	public static int anInt527;
	public static int anInt529;
	public static int anInt532;
	public static int anInt533;
}
