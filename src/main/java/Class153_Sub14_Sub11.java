/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub14_Sub11 {
	public static int anInt5503;
	public static int anInt5507;
	public static int anInt5508;
	public static int anInt5510;
}
