/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub14_Sub5 {
	public static int anInt5431;
	public static int anInt5434;
	public static int anInt5435;
	public static int anInt5437;
	public static int anInt5439;
	public static int anInt5445;
	public static int anInt5449;
}
