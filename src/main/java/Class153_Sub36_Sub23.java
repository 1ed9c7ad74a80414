/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub36_Sub23 {
	public static int anInt6105;
	public static int anInt6106;
	public static int anInt6108;
	public static int anInt6110;
}
