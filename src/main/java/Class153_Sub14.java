/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub14 {
	public static int anInt4327;
	public static int anInt4330;
	public static int anInt4331;
	public static int anInt4332;
	public static int anInt4335;
	public static int anInt4336;
}
