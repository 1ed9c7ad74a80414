/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub36_Sub28 {
	public static int anInt6156;
	public static int anInt6157;
	public static int anInt6160;
	public static int anInt6162;
	public static int anInt6163;
	public static int anInt6165;
	public static int anInt6168;
	public static int anInt6169;
	public static int anInt6170;
	public static int anInt6172;
	public static int anInt6173;
	public static int anInt6174;
}
