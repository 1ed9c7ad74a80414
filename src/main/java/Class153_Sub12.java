/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub12 {
	public static int anInt4313;
	public static int anInt4316;
	public static int anInt4319;
}
