/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub14_Sub12 {
	public static int anInt5512;
	public static int anInt5514;
}
