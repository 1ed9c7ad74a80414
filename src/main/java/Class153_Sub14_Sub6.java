/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub14_Sub6 {
	public static int anInt5453;
	public static int anInt5455;
	public static int anInt5457;
	public static int anInt5459;
}
