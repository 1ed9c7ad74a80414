/** Holder of counters and state that AmbientSound.resetAll resets (obfuscated name kept). */
public class Class153_Sub14_Sub17 {
	public static int anInt5564;
	public static int anInt5565;
	public static int anInt5566;
	public static int anInt5567;
	public static int anInt5568;
	public static int anInt5569;
	public static int anInt5572;
	public static int anInt5576;
}
