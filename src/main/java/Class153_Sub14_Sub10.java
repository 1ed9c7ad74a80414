/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub14_Sub10 {
	public static int anInt5490;
	public static int anInt5492;
	public static int anInt5493;
	public static int anInt5497;
}
