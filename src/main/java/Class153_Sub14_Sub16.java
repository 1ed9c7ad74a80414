/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub14_Sub16 {
	public static int anInt5557;
	public static int anInt5562;
}
