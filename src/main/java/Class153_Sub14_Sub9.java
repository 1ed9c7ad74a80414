/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub14_Sub9 {
	public static int anInt5483;
	public static int anInt5485;
	public static int anInt5487;
	public static int anInt5489;
}
