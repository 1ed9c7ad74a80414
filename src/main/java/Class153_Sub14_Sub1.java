/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub14_Sub1 {
	public static int anInt5363;
	public static int anInt5365;
	public static int anInt5366;
	public static int anInt5367;
	public static int anInt5369;
	public static int anInt5370;
}
